// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	/** Registers every method of the listener marked @EventHandler, by its one event parameter. */
	void registerEvents(Listener listener, Plugin plugin);

	/** Calls the handlers of that event, in priority order from LOWEST to MONITOR. */
	void callEvent(Event event);
}
