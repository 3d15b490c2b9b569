/*
 * Puts a player into one of an arena's two teams, keeping the sides even. It moves them to that
 * side's coordinates, marks them with a coloured wool helmet, sends team messages, gives them a
 * sidebar scoreboard and, with nexus.kits, opens a kit chest. Membership lives in the static maps
 * NexoArenas.managerRojo and managerAzul, keyed by player name with the arena name as value.
 * Message texts come from NexoMain.messageData with every & turned into a § colour code.
 */
package com.quatelin;

import java.util.ArrayList;
import java.util.List;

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

public class NexoTeams extends JavaPlugin {
	public NexoMain plugin;

	/**
	 * Keeps the NexoMain instance so onEnable can work on that plugin's configuration rather than
	 * this one's.
	 */
	public NexoTeams(NexoMain instance) {
		plugin = instance;
	}

	@Override
	public void onEnable() {
		// Copies missing default keys into NexoMain's config and writes it to disk, so later
		// lookups find every default key.
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
	}


	public static void JoinTeam(Player player, int xr, int yr, int zr, int xa, int ya, int za, String arena) {
		int teamACount = NexoArenas.intTeamA(arena);
		int teamRCount = NexoArenas.intTeamR(arena);
		// A name present in either map, for any arena, blocks a second join, so a player can't be
		// on two teams at once.
		if (NexoArenas.managerRojo.containsKey(player.getName()) || NexoArenas.managerAzul.containsKey(player.getName())) {
			player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("AlreadyPlaying").replaceAll("&", "§"));
		} else {


			// The new player goes to managerRojo while teamRCount is lower and to managerAzul
			// while it is higher.
			if (teamRCount < teamACount) {
				NexoArenas.managerRojo.put(player.getName(), arena);
				player.teleport(new Location(player.getWorld(), xr, yr, zr));
				player.getWorld().setSpawnLocation(xr, yr, zr);
				player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("RedTeam").replaceAll("&", "§"));
				// The wool helmet shows the team colour, red here and blue in the other branches.
				ItemStack item = new ItemStack(Material.WOOL, 1, DyeColor.RED.getData());
				player.getInventory().setHelmet(item);
			} else if (teamRCount == teamACount) {
				// Math.random()*2+1 lies in [1,3), so the floor is 1 or 2 with equal odds; with
				// even teams, 1 sends the player to red and 2 to blue.
				double random =   Math.floor((Math.random() * 2) + 1);

				if (random == 1) {
					NexoArenas.managerRojo.put(player.getName(), arena);
					player.teleport(new Location(player.getWorld(), xr, yr, zr));
					player.getWorld().setSpawnLocation(xr, yr, zr);
					player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("RedTeam").replaceAll("&", "§"));
					ItemStack item = new ItemStack(Material.WOOL, 1, DyeColor.RED.getData());
					player.getInventory().setHelmet(item);
				} else {
					NexoArenas.managerAzul.put(player.getName(), arena);
					player.getWorld().setSpawnLocation(xa, ya, za);
					player.teleport(new Location(player.getWorld(), xa, ya, za));
					player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("BlueTeam").replaceAll("&", "§"));
					ItemStack item = new ItemStack(Material.WOOL, 1, DyeColor.BLUE.getData());
					player.getInventory().setHelmet(item);
				}

			} else if (teamRCount > teamACount) {
				NexoArenas.managerAzul.put(player.getName(), arena);
				player.teleport(new Location(player.getWorld(), xa, ya, za));
				player.getWorld().setSpawnLocation(xa, ya, za);
				player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("BlueTeam").replaceAll("&", "§"));
				ItemStack item = new ItemStack(Material.WOOL, 1, DyeColor.BLUE.getData());
				player.getInventory().setHelmet(item);
			}

			player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("InRedTeam").replaceAll("&", "§") + ChatColor.RED + NexoArenas.inTeamR(arena));
			player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("InBlueTeam").replaceAll("&", "§") + ChatColor.BLUE + NexoArenas.inTeamA(arena));
			// Replaces the player's scoreboard with a fresh one from Sidebar.
			Sidebar(player);

			if (player.hasPermission("nexus.kits")) {
				int kit = NexoMain.kitNames.size();
				// Inventory sizes must be whole rows of 9. For example, 10 kits need 18 slots and
				// 19 kits need 27, 28 kits 36.
				int slots = 9;

				// pick the smallest row count that fits every kit
				if (kit > 18) {
					slots = (kit + 8) / 9 * 9;
				} else if (kit > 9) {
					slots = 18;
				}

				Inventory chest = Bukkit.getServer().createInventory(player, slots, "§6Nexus Kits");

				// Counts down so kit index i goes into slot i; for example, three kits fill slots
				// 2, 1 and 0, and zero kits open an empty 9-slot chest.
				while (kit != 0) {
					ItemStack itemKit = new ItemStack(Material.NETHER_STAR);
					ItemMeta meta = itemKit.getItemMeta();
					meta.setDisplayName(NexoMain.kitNames.get(kit-1));
					// The name is used as both display name and single lore line.
					List lore = new ArrayList();
					lore.add(NexoMain.kitNames.get(kit-1));
					meta.setLore(lore);
					itemKit.setItemMeta(meta);
					chest.setItem(kit-1, itemKit);
					kit--;
				}
				player.openInventory(chest);
			}
		}
	}

	public static void Sidebar(Player player) {
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		// Each call builds a new scoreboard, so every player gets their own board.
		Scoreboard board = manager.getNewScoreboard();
		// The objective is named "test" with the playerKillCount criterion, so its scores come
		// from player kills, and it is shown in the sidebar under the Nexus title.
		Objective obj = board.registerNewObjective("test", "playerKillCount");
		Team rojo = board.registerNewTeam("Rojo");
		Team azul = board.registerNewTeam("Azul");
		rojo.setAllowFriendlyFire(false);
		azul.setAllowFriendlyFire(false);
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		obj.setDisplayName("§5§l.:|[Nexus]|:.");

		player.setScoreboard(board);
	}
}
