/*
 * Places a player into one of the two teams of an arena and sets up their sidebar. Team membership
 * lives in the NexoArenas managerRojo and managerAzul maps, which map a player name to an arena.
 * JoinTeam counts the players in each team for the arena, adds the player to the smaller team, and
 * then rebuilds the static jugadoresRojo and jugadoresAzul lists for that arena. It teleports the
 * player to the team spawn, moves the world spawn there, and gives items through NexoItems.
 * Sidebar then gives the player a fresh scoreboard.
 */
package com.quatelin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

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
	
	public NexoTeams(NexoMain instance)
	{
		plugin = instance;
	}
	
	public static ArrayList<String> jugadoresAzul = new ArrayList<String>();
	public static ArrayList<String> jugadoresRojo = new ArrayList<String>();
	
	//Onenable
	public void onEnable(){
		this.plugin.getConfig().options().copyDefaults(true); //Copy config
		this.plugin.saveConfig();
	}
	
	@SuppressWarnings("unused")
	public static void JoinTeam(Player player, int xr, int yr, int zr, int xa, int ya, int za, String arena)
	{
		HashMap<String, String> azul = NexoArenas.managerAzul;
		HashMap<String, String> rojo = NexoArenas.managerRojo;
		
		int a = 0;
		int r = 0;
		
		for(Map.Entry<String, String> e : azul.entrySet()){
			String value = e.getValue();
			if (Objects.equals(value, arena)) {
				a++;
			}
		}

		for(Map.Entry<String, String> e : rojo.entrySet()){
			String value = e.getValue();
			if (Objects.equals(value, arena)) {
				r++;
			}
		}
		
			// A name found in either map, for any arena, counts as already playing, so a player
			// can be in only one game at a time.
			if(!NexoArenas.managerRojo.containsKey(player.getName())&&!NexoArenas.managerAzul.containsKey(player.getName()))
			{
				if (r < a){
					NexoArenas.managerRojo.put(player.getName(), arena);
					player.teleport(new Location(player.getWorld(), xr,yr,zr));
					// setSpawnLocation changes the spawn of the whole world, not only this
					// player's, so the latest join sets it for everyone in that world.
					player.getWorld().setSpawnLocation(xr,yr,zr);
					player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("RedTeam").replaceAll("&", "§"));
					NexoItems.Items(player);
					} else if (r == a){
					// floor(random * 2) + 1 gives 1.0 or 2.0 with about even chance, so a tie puts
					// the player on red about half the time.
					double random = (Math.floor(Math.random() * 2) + 1);
					if (random == 1) {
					NexoArenas.managerRojo.put(player.getName(), arena);
					NexoItems.Items(player);
					player.teleport(new Location(player.getWorld(), xr,yr,zr));
					player.getWorld().setSpawnLocation(xr,yr,zr);
					player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("RedTeam").replaceAll("&", "§"));
					} else {
					NexoArenas.managerAzul.put(player.getName(), arena);
					NexoItems.Items(player);
					player.getWorld().setSpawnLocation(xa,ya,za);
					player.teleport(new Location(player.getWorld(), xa,ya,za));
					player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("BlueTeam").replaceAll("&", "§"));
					}
					} else if (r > a) {
					NexoArenas.managerAzul.put(player.getName(), arena);
					player.teleport(new Location(player.getWorld(), xa,ya,za));
					player.getWorld().setSpawnLocation(xa,ya,za);
					player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("BlueTeam").replaceAll("&", "§"));
					NexoItems.Items(player);
				}
				
				// The shared lists are refilled with this arena's players only.
				jugadoresAzul.clear();
				jugadoresRojo.clear();
				for(Map.Entry<String, String> azulEntry : NexoArenas.managerAzul.entrySet()){
					String key = azulEntry.getKey(), value = azulEntry.getValue();
					if (Objects.equals(value, arena) && !jugadoresAzul.contains(key)) {
						jugadoresAzul.add(key);
					}
				}
				for(Map.Entry<String, String> rojoEntry : NexoArenas.managerRojo.entrySet()){
					String key = rojoEntry.getKey(), value = rojoEntry.getValue();
					if (Objects.equals(value, arena) && !jugadoresRojo.contains(key)) {
						jugadoresRojo.add(key);
					}
				}
				
				player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("InRedTeam").replaceAll("&", "§") + ChatColor.RED + jugadoresRojo);
				player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("InBlueTeam").replaceAll("&", "§") + ChatColor.BLUE + jugadoresAzul);
				Sidebar(player);
		} else {
			player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("AlreadyPlaying").replaceAll("&", "§"));
			}
	}
	
	@SuppressWarnings("deprecation")
	public static void Sidebar(Player player) {
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		Scoreboard board = manager.getNewScoreboard();

		final Objective obj = board.registerNewObjective("test", "playerKillCount");

		final Team rojo = board.registerNewTeam("Rojo");
		final Team azul = board.registerNewTeam("Azul");

		rojo.setAllowFriendlyFire(false);
		azul.setAllowFriendlyFire(false);

		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		obj.setDisplayName("§5§l.:|[Nexus]|:.");

		player.setScoreboard(board);
	}
	
}
