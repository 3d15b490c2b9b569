// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.scoreboard;

public interface Team {
	String getName();

	boolean allowFriendlyFire();

	void setAllowFriendlyFire(boolean enabled);
}
