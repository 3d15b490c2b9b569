// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	Location getSpawnLocation();

	boolean setSpawnLocation(int x, int y, int z);

	Block getBlockAt(int x, int y, int z);
}
