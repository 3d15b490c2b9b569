// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.scoreboard;

public interface Objective {
	String getName();

	String getDisplayName();

	void setDisplayName(String displayName);

	DisplaySlot getDisplaySlot();

	void setDisplaySlot(DisplaySlot slot);
}
