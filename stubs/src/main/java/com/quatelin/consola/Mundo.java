// Part of the console that stands in for the Minecraft server (see README): no registry serves one.
package com.quatelin.consola;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;

/** The one world: its spawn and the blocks that were named. */
public class Mundo implements World {
	private Location spawn = new Location(this, 0, 64, 0);
	private final Map<String, Bloque> bloques = new HashMap<String, Bloque>();

	public Location getSpawnLocation() {
		return spawn;
	}

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		return true;
	}

	public Bloque getBlockAt(int x, int y, int z) {
		String clave = x + " " + y + " " + z;
		Bloque bloque = bloques.get(clave);
		if (bloque == null) {
			bloque = new Bloque(x, y, z);
			bloques.put(clave, bloque);
		}
		return bloque;
	}
}
