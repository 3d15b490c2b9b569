/*
 * Keeps team players in the game around deaths, falls into the void and play signs. It reads team
 * spawn coordinates from the plugin config and team membership from the name lists shared with
 * NexoTeams. Void damage and respawns both send a player on the rojo or azul list to that team's
 * Spawn.Rojo or Spawn.Azul coordinates, and respawns also hand out items through NexoItems. A
 * death moves the world spawn to the dying player's team spawn. The handlers take effect once
 * NexoMain registers this instance as a listener.
 */
package com.quatelin;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class NexoDie implements Listener {
	public NexoMain plugin;

	/**
	 * These hold the same list objects as the static fields of NexoTeams, so joins and leaves
	 * recorded there are seen here without any copying.
	 */
	ArrayList<String> azul = NexoTeams.azul;
	ArrayList<String> rojo = NexoTeams.rojo;

	public NexoDie(NexoMain plugin) {

		this.plugin = plugin;

	} // NexoDie

	@EventHandler
	public void onSignCreate(SignChangeEvent sign) {
		Player player = sign.getPlayer();
		if (sign.getLine(0).equalsIgnoreCase("[Nexus]")) {
			if (sign.getLine(1).equalsIgnoreCase("play")) {
				player.sendMessage("[Nexo] Has creado un cartel de jugar.");
				sign.setLine(0, ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexo]");
				sign.setLine(1, ChatColor.GREEN + "PLAY");
				sign.setLine(2,ChatColor.RED + "RED: " + Integer.toString(rojo.size()));
				sign.setLine(3, ChatColor.AQUA + "BLUE: " + Integer.toString(azul.size()));
			}
		}
	} // Cartel Creacion	
	
	public void cartelActualizar() {
		 Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

	            @Override
	            public void run() {
	            
	            }

	        }, 0L, 20L);
		
	} // Cartel Actualizable 1
	
	@EventHandler
	public void onDamage(EntityDamageEvent event) {

		Entity player = event.getEntity();
		// Only void damage is intercepted; every other cause passes through untouched.
		if (event.getCause() == EntityDamageEvent.DamageCause.VOID) {
			Entity ent = event.getEntity();
			if (ent == null) {
				return;
			} else if (!(ent instanceof Player)) {
				return;
			} else if (ent instanceof Player) {
				// Missing Spawn keys read as 0, so an unset team spawn puts the player at 0, 0, 0.
				int xr = plugin.getConfig().getInt("Spawn.Rojo.X");
				int yr = plugin.getConfig().getInt("Spawn.Rojo.Y");
				int zr = plugin.getConfig().getInt("Spawn.Rojo.Z");

				int xa = plugin.getConfig().getInt("Spawn.Azul.X");
				int ya = plugin.getConfig().getInt("Spawn.Azul.Y");
				int za = plugin.getConfig().getInt("Spawn.Azul.Z");

				// The world spawn is shared by everyone in the world; it is moved to the team
				// spawn so the teleport below can read it back. A player on neither list is sent
				// to whatever the world spawn already is.
				if (rojo.contains(((Player) ent).getName())) {
					player.getWorld().setSpawnLocation(xr, yr, zr);
				} else if (azul.contains(((Player) ent).getName())) {
					player.getWorld().setSpawnLocation(xa, ya, za);

				}

				((Player) ent).teleport(ent.getWorld().getSpawnLocation());
				((Player) ent).setFallDistance(0);
				event.setCancelled(true);
				

			}
		}

	} // Void Damage

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		// The world spawn is moved to the team spawn at death; the respawn location itself is set
		// in onPlayerRespawn, since another death may move the world spawn before this respawn.
		int xr = plugin.getConfig().getInt("Spawn.Rojo.X");
		int yr = plugin.getConfig().getInt("Spawn.Rojo.Y");
		int zr = plugin.getConfig().getInt("Spawn.Rojo.Z");

		int xa = plugin.getConfig().getInt("Spawn.Azul.X");
		int ya = plugin.getConfig().getInt("Spawn.Azul.Y");
		int za = plugin.getConfig().getInt("Spawn.Azul.Z");

		Player player = event.getEntity();
		if (rojo.contains(player.getName())) {
			player.getWorld().setSpawnLocation(xr, yr, zr);
		} else if (azul.contains(player.getName())) {
			player.getWorld().setSpawnLocation(xa, ya, za);

		}
	} // On Death

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		Player player = event.getPlayer();
		int xr = plugin.getConfig().getInt("Spawn.Rojo.X");
		int yr = plugin.getConfig().getInt("Spawn.Rojo.Y");
		int zr = plugin.getConfig().getInt("Spawn.Rojo.Z");

		int xa = plugin.getConfig().getInt("Spawn.Azul.X");
		int ya = plugin.getConfig().getInt("Spawn.Azul.Y");
		int za = plugin.getConfig().getInt("Spawn.Azul.Z");

		// Checks rojo first; a name on neither list keeps the server's default respawn location
		// and gets no items.
		if (rojo.contains(player.getName())) {
			event.setRespawnLocation(new Location(player.getWorld(), xr, yr, zr));
			NexoItems.Items(player);
		} else if (azul.contains(player.getName())) {
			NexoItems.Items(player);
			event.setRespawnLocation(new Location(player.getWorld(), xa, ya, za));

		}
	} // On Respawn	

	
} // NexoDie
