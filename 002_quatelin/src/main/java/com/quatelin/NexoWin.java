/*
 * When a red or blue roster player breaks the block at the opposite team's core coordinates from
 * config, the break goes ahead. Every online player of both rosters then gets the RedWon or
 * BlueWon message for the breaker's team.
 */
package com.quatelin;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * A team player who breaks the other team's core wins it for his team: every team player is told.
 */
public class NexoWin implements Listener {

	public NexoMain plugin;

	public NexoWin(NexoMain plugin) {

		this.plugin = plugin;

	} // NexoWin

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		boolean rojo = NexoTeams.rojo.contains(player.getName());
		if (!rojo && !NexoTeams.azul.contains(player.getName())) {
			return;
		}
		// Red breakers are matched against Core.Azul and blue ones against Core.Rojo; a name in
		// both rosters counts as red.
		String core = rojo ? "Core.Azul" : "Core.Rojo";
		Block block = event.getBlock();
		if (block.getX() == plugin.getConfig().getInt(core + ".X") && block.getY() == plugin.getConfig().getInt(core + ".Y")
				&& block.getZ() == plugin.getConfig().getInt(core + ".Z")) {
			String mensaje = ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] "
					+ NexoMain.messageData.get(rojo ? "RedWon" : "BlueWon").replaceAll("&", "§");
			// A fresh list, so adding the blue names leaves NexoTeams.rojo unchanged.
			ArrayList<String> jugadores = new ArrayList<String>(NexoTeams.rojo);
			jugadores.addAll(NexoTeams.azul);
			for (String nombre : jugadores) {
				Player jugador = Bukkit.getPlayerExact(nombre);
				if (jugador != null) {
					jugador.sendMessage(mensaje);
				}
			}
		}
	} // Other Core

} // NexoWin
