// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender {
	Scoreboard getScoreboard();

	void setScoreboard(Scoreboard scoreboard);
}
