// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.event;

/** Handlers are called in this order, LOWEST first. */
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
