/*
 * Cancels a block break when the breaker is mapped to an arena in managerRojo or managerAzul and
 * the block sits on his own team's core in that arena, read from config at
 * Arenas.<arena>.Core.Rojo or Azul. It then sends him the DestroyCore message under the Nexus
 * prefix, with each & turned into §.
 */
package com.quatelin;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Keeps a team player from breaking his own team's core in his arena.
 */
public class NexoCore implements Listener {

	public NexoMain plugin;

	public NexoCore(NexoMain plugin) {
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
		// Example: Bea mapped to a in managerRojo gives Arenas.a.Core.Rojo; a name in both maps
		// counts as red.
		String core = "Arenas." + arena + ".Core." + (rojo ? "Rojo" : "Azul");
		Block block = event.getBlock();
		if (block.getX() == this.plugin.getConfig().getInt(core + ".X") && block.getY() == this.plugin.getConfig().getInt(core + ".Y")
				&& block.getZ() == this.plugin.getConfig().getInt(core + ".Z")) {
			event.setCancelled(true);
			player.sendMessage("§5§l[Nexus] " + NexoMain.messageData.get("DestroyCore").replaceAll("&", "§"));
		}
	}
}
