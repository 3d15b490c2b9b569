// Part of the console that stands in for the Minecraft server (see README): no registry serves one.
package com.quatelin.consola;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** 36 main slots, the first one held in hand, and the armour apart from them. */
public class InventarioJugador extends Inventario implements PlayerInventory {
	final ItemStack[] armadura = new ItemStack[4];

	public InventarioJugador() {
		super(36, "Inventory");
	}

	public ItemStack getHelmet() {
		return armadura[0];
	}

	public void setHelmet(ItemStack helmet) {
		armadura[0] = helmet;
	}

	public void setChestplate(ItemStack chestplate) {
		armadura[1] = chestplate;
	}

	public void setLeggings(ItemStack leggings) {
		armadura[2] = leggings;
	}

	public void setBoots(ItemStack boots) {
		armadura[3] = boots;
	}

	public ItemStack getItemInHand() {
		return ranuras[0] == null ? new ItemStack(Material.AIR, 0) : ranuras[0];
	}
}
