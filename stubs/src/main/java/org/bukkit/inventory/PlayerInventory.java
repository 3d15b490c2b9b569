// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	ItemStack getHelmet();

	void setHelmet(ItemStack helmet);

	void setChestplate(ItemStack chestplate);

	void setLeggings(ItemStack leggings);

	void setBoots(ItemStack boots);

	ItemStack getItemInHand();
}
