// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.scoreboard;

public interface Team {
	void setAllowFriendlyFire(boolean enabled);
}
