// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	void setFallDistance(float distance);
}
