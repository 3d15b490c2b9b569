// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
