// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
	Material getType();

	void setType(Material type);

	BlockState getState();

	int getX();

	int getY();

	int getZ();
}
