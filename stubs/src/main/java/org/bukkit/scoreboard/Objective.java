// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.scoreboard;

public interface Objective {
	String getDisplayName();

	void setDisplayName(String displayName);

	void setDisplaySlot(DisplaySlot slot);
}
