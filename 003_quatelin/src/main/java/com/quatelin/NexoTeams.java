/*
 * Assigns a joining player to the red or blue side of a named arena and gets them ready to play.
 * The shared maps in NexoArenas are keyed by player name and hold the arena name as their value.
 * JoinTeam counts each side's entries for the arena and adds the player to the smaller side. It
 * then teleports them to that side's coordinates and gives them a colored wool helmet. Finally it
 * rebuilds the two static name lists from those maps, shows the rosters, installs a fresh sidebar
 * scoreboard and, for players with the kits permission, opens a kit menu.
 */
package com.quatelin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class NexoTeams extends JavaPlugin
{

	/**
	 * Main plugin that onEnable uses for its config; it is set only by the constructor.
	 */
	public NexoMain plugin;

	public NexoTeams(NexoMain instance)
	{
		plugin = instance;
	}

	/**
	 * Name lists for one arena at a time: each successful JoinTeam clears and refills both, so
	 * they hold the rosters of the most recently joined arena.
	 */
	public static ArrayList<String> jugadoresAzul = new ArrayList<String>();
	public static ArrayList<String> jugadoresRojo = new ArrayList<String>();

	public void onEnable()
	{
		// Works on the main plugin's config, not this instance's: defaults are merged in and then
		// written back with saveConfig.
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
	}

	/**
	 * The caller supplies both sides' spawn coordinates. The arena name is compared with equals
	 * against the map values, so it must match exactly.
	 */
	public static void JoinTeam(Player player, int redX, int redY, int redZ, int blueX, int blueY, int blueZ, String arena)
	{

		HashMap<String, String > azul = NexoArenas.managerAzul;
		HashMap<String, String> rojo = NexoArenas.managerRojo;
		
		int azularena = 0;
		int rojoarena = 0;

		// Only entries for this arena count. For example, two blue entries and one red entry here
		// give azularena 2 and rojoarena 1, so the player goes red.
		for(Entry<String, String> entry : azul.entrySet())
		{
			String value = entry.getValue();
			if(Objects.equals(value, arena))
				azularena += 1;
		}
		
		for(Entry<String, String> entry : rojo.entrySet())
		{
			String value = entry.getValue();
			if(Objects.equals(value, arena))
				rojoarena += 1;
		}

		// A name already in either map, for any arena, only gets the AlreadyPlaying message;
		// everything below, including the roster refresh and the kit menu, is skipped.
		if(NexoArenas.managerRojo.containsKey(player.getName()) || NexoArenas.managerAzul.containsKey(player.getName()))
		{
			player.sendMessage(ChatColor.DARK_PURPLE+""+ChatColor.BOLD+"[Nexus] "+ NexoMain.messageData.get("AlreadyPlaying").replaceAll("&", "§"));
		}
		else
		{
		// Put the player on the smaller team, or a random one when both are even
		if(rojoarena < azularena)
		{
			NexoArenas.managerRojo.put(player.getName(), arena);

			player.teleport(new Location(player.getWorld(), redX , redY , redZ));
			// This changes the spawn point of the whole world, not only this player's.
			player.getWorld().setSpawnLocation(redX, redY, redZ);
			player.sendMessage(ChatColor.DARK_PURPLE+""+ChatColor.BOLD+"[Nexus] "+ NexoMain.messageData.get("RedTeam").replaceAll("&", "§"));

			// The wool's data value sets its color, and the helmet shows the player's team.
			ItemStack item = new ItemStack(Material.WOOL , 1 , DyeColor.RED.getData());
			player.getInventory().setHelmet(item);
		}

		else if (rojoarena == azularena)
		{          
			// Math.random()*2+1 lies in [1,3), so the floor is 1 or 2 with roughly equal odds; 1
			// sends the player red and 2 sends them blue.
			double random = Math.floor(Math.random() * 2 + 1);

			if(random == 1){

				NexoArenas.managerRojo.put(player.getName(), arena);
				player.teleport(new Location(player.getWorld(), redX, redY, redZ));
				player.getWorld().setSpawnLocation(redX, redY, redZ);
				player.sendMessage(ChatColor.DARK_PURPLE+""+ChatColor.BOLD+"[Nexus] "+ NexoMain.messageData.get("RedTeam").replaceAll("&", "§"));

				ItemStack item = new ItemStack(Material.WOOL , 1 , DyeColor.RED.getData());
				player.getInventory().setHelmet(item);
			}

			else
			{
				NexoArenas.managerAzul.put(player.getName(), arena);
				player.getWorld().setSpawnLocation(blueX, blueY, blueZ);
				player.teleport(new Location(player.getWorld(), blueX, blueY, blueZ));
				player.sendMessage(ChatColor.DARK_PURPLE+""+ChatColor.BOLD+"[Nexus] "+ NexoMain.messageData.get("BlueTeam").replaceAll("&", "§"));

				ItemStack item = new ItemStack(Material.WOOL , 1 , DyeColor.BLUE.getData());
				player.getInventory().setHelmet(item);

			}
		}
		else if (rojoarena > azularena)
		{
			NexoArenas.managerAzul.put(player.getName(), arena);

			player.teleport(new Location(player.getWorld(), blueX, blueY, blueZ));
			player.getWorld().setSpawnLocation(blueX, blueY, blueZ);
			
			player.sendMessage(ChatColor.DARK_PURPLE+""+ChatColor.BOLD+"[Nexus] "+ NexoMain.messageData.get("BlueTeam").replaceAll("&", "§"));
			
			ItemStack item = new ItemStack(Material.WOOL , 1 , DyeColor.BLUE.getData());
			player.getInventory().setHelmet(item);

		}

		// The shared lists are refilled with this arena's players only.
		jugadoresAzul.clear();
		jugadoresRojo.clear();
		for(Entry<String, String> entry : NexoArenas.managerAzul.entrySet())
		{
			String key = entry.getKey();
			String value = entry.getValue();
			
			if(Objects.equals(value, arena)){
				jugadoresAzul.add(key);}		
		}
		
		for(Entry<String, String> entry : NexoArenas.managerRojo.entrySet())
		{
			String key = entry.getKey();
			String value = entry.getValue();
			
			if(Objects.equals(value, arena)){
				jugadoresRojo.add(key);}		
		}

		// Each list prints in its toString form, for example [Alex, Sam].
		player.sendMessage(ChatColor.DARK_PURPLE+""+ChatColor.BOLD+"[Nexus] "+NexoMain.messageData.get("InRedTeam").replaceAll("&", "§")+ ChatColor.RED +jugadoresRojo);
		player.sendMessage(ChatColor.DARK_PURPLE+""+ChatColor.BOLD+"[Nexus] "+ NexoMain.messageData.get("InBlueTeam").replaceAll("&", "§") + ChatColor.BLUE +jugadoresAzul);
		Sidebar(player);
		if(player.hasPermission("nexus.kits")){
			
			// The menu grows by rows of nine. Up to 9 kits give 9 slots, 10-18 give 18, and
			// anything above as many rows as it fills; 12 kits, for example, open an 18-slot menu.
			int itemNumber = NexoMain.kitNames.size();
			int inventorySize = 9;
			
			if(itemNumber > 18)
				inventorySize = (itemNumber + 8) / 9 * 9;
			else if(itemNumber > 9)
				inventorySize = 18;
				Inventory chest = Bukkit.getServer().createInventory(player, inventorySize, "§6" + "Nexus Kits");
					
					// Fills slots from the last kit down to the first, so slot i holds kitNames
					// entry i; the size chosen above always leaves room for every kit.
					for(;itemNumber != 0; itemNumber--){
					ItemStack itemKit = new ItemStack(Material.NETHER_STAR);
					ItemMeta  im = itemKit.getItemMeta();
					
					// The display name and the single lore line both carry the kit name.
					im.setDisplayName(NexoMain.kitNames.get(itemNumber - 1));
					
					List<String> lore = new ArrayList<String>();
					lore.add(NexoMain.kitNames.get(itemNumber - 1));
					im.setLore(lore);
					itemKit.setItemMeta(im);
					
					chest.setItem(itemNumber - 1 , itemKit);
					} 
					player.openInventory(chest);
				}
		}
	}

	/**
	 * Builds a new scoreboard on every call and gives it to the player, replacing whatever board
	 * they had. Its objective counts player kills and shows in the sidebar, and the Rojo and Azul
	 * teams are registered with friendly fire turned off.
	 */
	public static void Sidebar(Player player){
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		Scoreboard board = manager.getNewScoreboard();
		Objective obj = board.registerNewObjective("test", "playerKillCount");
		Team rojo = board.registerNewTeam("Rojo");
		Team azul = board.registerNewTeam("Azul");
		rojo.setAllowFriendlyFire(false);
		azul.setAllowFriendlyFire(false);
		
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		obj.setDisplayName(ChatColor.DARK_PURPLE+""+ChatColor.BOLD+".:|[Nexus]|:.");
		
		player.setScoreboard(board);
	}
}
