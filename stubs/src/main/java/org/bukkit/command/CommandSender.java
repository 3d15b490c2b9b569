// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);

	boolean isOp();

	void setOp(boolean value);
}
