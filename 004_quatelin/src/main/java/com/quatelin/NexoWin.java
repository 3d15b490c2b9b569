/*
 * When an arena player breaks the block at the other team's core of his arena, read from config,
 * the break goes ahead. Every online player that inTeamR and inTeamA give for that arena then gets
 * the RedWon or BlueWon message for the breaker's team.
 */
package com.quatelin;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * A team player who breaks the other team's core in his arena wins it for his team: every player
 * of that arena is told.
 */
public class NexoWin implements Listener {

	public NexoMain plugin;

	public NexoWin(NexoMain plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		boolean rojo = NexoArenas.managerRojo.containsKey(player.getName());
		if (!rojo && !NexoArenas.managerAzul.containsKey(player.getName())) {
			return;
		}
		String arena = rojo ? NexoArenas.managerRojo.get(player.getName()) : NexoArenas.managerAzul.get(player.getName());
		// A red breaker in arena a is checked against Arenas.a.Core.Azul; a name in both maps
		// counts as red.
		String core = "Arenas." + arena + ".Core." + (rojo ? "Azul" : "Rojo");
		Block block = event.getBlock();
		if (block.getX() == this.plugin.getConfig().getInt(core + ".X") && block.getY() == this.plugin.getConfig().getInt(core + ".Y")
				&& block.getZ() == this.plugin.getConfig().getInt(core + ".Z")) {
			String mensaje = "§5§l[Nexus] " + NexoMain.messageData.get(rojo ? "RedWon" : "BlueWon").replaceAll("&", "§");
			List<String> jugadores = NexoArenas.inTeamR(arena);
			jugadores.addAll(NexoArenas.inTeamA(arena));
			for (String nombre : jugadores) {
				// Names with no online player are skipped.
				Player jugador = Bukkit.getPlayerExact(nombre);
				if (jugador != null) {
					jugador.sendMessage(mensaje);
				}
			}
		}
	}
}
