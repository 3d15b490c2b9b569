/*
 * Builds the arena kit and adds it to a player's inventory: a stone sword, an iron axe, 20 cooked
 * beef, a bow, 64 arrows and a diamond pickaxe. Each item gets a colored display name and a
 * one-line lore. The static Items method creates new stacks on every call, so each call adds a
 * full kit on top of what the player already holds. The constructor only stores the plugin and is
 * not needed to call Items.
 */
package com.quatelin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NexoItems {
	public NexoMain plugin;
	public NexoItems(NexoMain instance){
		plugin = instance;
	}
public static void Items(Player player) {

		
		int efecto = 32,
		nivel = 1;
				
		Inventory pi = player.getInventory();
		
		ItemStack
		Espada = new ItemStack(Material.STONE_SWORD, 1),
		Hacha = new ItemStack(Material.IRON_AXE, 1),
		Comida = new ItemStack(Material.COOKED_BEEF, 20),
		Arco = new ItemStack(Material.BOW, 1),
		Flechas = new ItemStack(Material.ARROW, 64),
		Pico = new ItemStack(Material.DIAMOND_PICKAXE, 1);

		// The axe gets the enchantment whose id is efecto, at level nivel. addUnsafeEnchantment
		// skips the checks that would reject an enchantment or level not normally allowed on that
		// item.
		Enchantment encantamiento = new EnchantmentWrapper(efecto);
		Hacha.addUnsafeEnchantment(encantamiento, nivel);
	
		ItemMeta EspadaMeta = Espada.getItemMeta();
		ItemMeta HachaMeta = Hacha.getItemMeta();
		ItemMeta ComidaMeta = Comida.getItemMeta();
		ItemMeta ArcoMeta = Arco.getItemMeta();
		ItemMeta FlechasMeta = Flechas.getItemMeta();
		ItemMeta PicoMeta = Pico.getItemMeta();
		EspadaMeta.setDisplayName("§2§l☢ §b§lSWORD §2§l☢");
		List<String> ls = new ArrayList<String>();
		ls.add("§bSword §fTime to kill!");
		HachaMeta.setDisplayName("§2§l▐ §b§lAXE §2§l▐");
		List<String> lsh = new ArrayList<String>();
		lsh.add("§bAxe §fDestroy with the powerful Axe!");
		ComidaMeta.setDisplayName("§2§l✿ §b§lFOOD §2§l✿");
		List<String> lsc = new ArrayList<String>();
		lsc.add("§bFood §fTime to eat!");
		ArcoMeta.setDisplayName("§2§l◄ §b§lBOW §2§l►");
		List<String> lsa = new ArrayList<String>();
		lsa.add("§bBow §fShot that enemies!");
		FlechasMeta.setDisplayName("§2§l← §b§lARROWS §2§l→");
		List<String> lsf = new ArrayList<String>();
		lsf.add("§bArrows §fLet's do some headshots!");
		PicoMeta.setDisplayName("§2§l✺ §b§lPICKAXE §2§l✺");
		List<String> lsp = new ArrayList<String>();
		lsp.add("§bPickaxe §fCan you destroy the core!");
		// Changes to an ItemMeta only take effect once it is set back on its stack, which is why
		// each setLore is followed by setItemMeta.
		EspadaMeta.setLore(ls);
		Espada.setItemMeta(EspadaMeta);
		ComidaMeta.setLore(lsc);
		Comida.setItemMeta(ComidaMeta);
		ArcoMeta.setLore(lsa);
		Arco.setItemMeta(ArcoMeta);
		HachaMeta.setLore(lsh);
		Hacha.setItemMeta(HachaMeta);
		FlechasMeta.setLore(lsf);
		Flechas.setItemMeta(FlechasMeta);
		PicoMeta.setLore(lsp);
		Pico.setItemMeta(PicoMeta);
		
		// Stacks are added in this order, which decides which free slots they fill first.
		pi.addItem(Espada);
		pi.addItem(Arco);
		pi.addItem(Pico);
		pi.addItem(Hacha);
		pi.addItem(Comida);
		pi.addItem(Flechas);
}

	
}
