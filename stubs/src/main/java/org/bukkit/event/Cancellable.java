// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
