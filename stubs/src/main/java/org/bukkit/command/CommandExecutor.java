// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
