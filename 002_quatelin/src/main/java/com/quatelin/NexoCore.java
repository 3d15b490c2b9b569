/*
 * Cancels a block break when the breaker's name is in the red or blue roster and the block sits
 * exactly on his own team's core, whose X, Y and Z come from config. It then sends him the
 * DestroyCore message under a bold purple [Nexus] prefix, with each & turned into §.
 */
package com.quatelin;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Keeps a team player from breaking his own team's core.
 */
public class NexoCore implements Listener {

	public NexoMain plugin;

	public NexoCore(NexoMain plugin) {

		this.plugin = plugin;

	} // NexoCore

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		boolean rojo = NexoTeams.rojo.contains(player.getName());
		if (!rojo && !NexoTeams.azul.contains(player.getName())) {
			return;
		}
		// A name found in both rosters counts as red.
		String core = rojo ? "Core.Rojo" : "Core.Azul";
		Block block = event.getBlock();
		if (block.getX() == plugin.getConfig().getInt(core + ".X") && block.getY() == plugin.getConfig().getInt(core + ".Y")
				&& block.getZ() == plugin.getConfig().getInt(core + ".Z")) {
			event.setCancelled(true);
			player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] "
					+ NexoMain.messageData.get("DestroyCore").replaceAll("&", "§"));
		}
	} // Own Core

} // NexoCore
