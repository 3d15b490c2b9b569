/*
 * Holds the two team rosters as static name lists shared with the listeners and the command
 * handler, and assigns joining players to a team. JoinTeam refuses players who are already listed
 * and otherwise balances team sizes. It teleports the player to the chosen team's spawn, moves the
 * world spawn there and gives items. It then sends both rosters and a fresh sidebar scoreboard.
 */
package com.quatelin;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class NexoTeams extends JavaPlugin {

	public NexoMain plugin;

	/**
	 * Names are stored as strings, so team membership is matched by player name.
	 */
	public static ArrayList<String> azul = new ArrayList<String>();
	public static ArrayList<String> rojo = new ArrayList<String>();

	public NexoTeams(NexoMain instance) {

		plugin = instance;

	} // NexoTeams

	public void onEnable() {
		loadConfiguration();
	}

	public void loadConfiguration() {
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
	} // Configuration File

	/**
	 * The first triple is the red spawn and the second is the blue spawn. A player already on
	 * either team is refused.
	 */
	public static void JoinTeam(Player player, int xr, int yr, int zr, int xa, int ya, int za) {
		if (rojo.contains(player.getName()) || azul.contains(player.getName())) 
		{
			player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] " + 
					NexoMain.messageData.get("AlreadyPlaying").replaceAll("&", "§"));
			
		} else {
			// The smaller team gets the player, so red 2 and blue 3 sends the player to red; on a
			// tie a coin flip decides.
			if (rojo.size() < azul.size()) {
				rojo.add(player.getName());
				player.teleport(new Location(player.getWorld(), xr, yr, zr));
				// Moving the world spawn here affects every player in that world, not only the one
				// joining.
				player.getWorld().setSpawnLocation(xr, yr, zr);
				player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] "
						+ NexoMain.messageData.get("RedTeam").replaceAll("&", "§") );
				NexoItems.Items(player);
			} else if (rojo.size() == azul.size()) {
				// Math.random gives a value in [0, 1), so the expression spans [1, 3) and floors
				// to 1 or 2 with equal odds; 1 means red.
				double random = Math.floor((Math.random() * 2) + 1);

				if (random == 1) {
					NexoItems.Items(player);
					rojo.add(player.getName());
					player.teleport(new Location(player.getWorld(), xr, yr, zr));
					player.getWorld().setSpawnLocation(xr, yr, zr);
					player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] "
							+ NexoMain.messageData.get("RedTeam").replaceAll("&", "§"));
				} else {
					NexoItems.Items(player);
					azul.add(player.getName());
					player.getWorld().setSpawnLocation(xa, ya, za);
					player.teleport(new Location(player.getWorld(), xa, ya, za));
					player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] "
							+ NexoMain.messageData.get("BlueTeam").replaceAll("&", "§"));
				}
			} else if (rojo.size() > azul.size()) {
				azul.add(player.getName());
				player.teleport(new Location(player.getWorld(), xa, ya, za));
				player.getWorld().setSpawnLocation(xa, ya, za);
				player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] "
						+ NexoMain.messageData.get("BlueTeam").replaceAll("&", "§"));
				NexoItems.Items(player);
			}
			rojo.retainAll(rojo);
			azul.retainAll(azul);
			// The lists print through ArrayList.toString, which gives the names in join order
			// inside brackets.
			player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] "
					+ NexoMain.messageData.get("InRedTeam").replaceAll("&", "§") + ChatColor.RED + rojo);

			player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] "
					+ NexoMain.messageData.get("InBlueTeam").replaceAll("&", "§") + ChatColor.BLUE + azul);
			Sidebar(player);
		}
	} // Join Team

	/**
	 * Builds a new scoreboard on each call and gives it only to this player, replacing any board
	 * they had. Its objective uses the playerKillCount criterion and shows on the sidebar, and
	 * both of its teams have friendly fire turned off.
	 */
	public static void Sidebar(Player player) {
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		Scoreboard board = manager.getNewScoreboard();
		Objective obj = board.registerNewObjective("test", "playerKillCount");
		Team rojo = board.registerNewTeam("Rojo");
		Team azul = board.registerNewTeam("Azul");
		rojo.setAllowFriendlyFire(false);
		azul.setAllowFriendlyFire(false);
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		obj.setDisplayName("§5§l.:|[Nexus]|:.");

		player.setScoreboard(board);

	} // Score Board
} // NexoTeams
