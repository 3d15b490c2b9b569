// Part of the console that stands in for the Minecraft server (see README): no registry serves one.
package com.quatelin.consola;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

/** A block of the world; a sign block keeps four lines. */
public class Bloque implements Block {
	private final int x;
	private final int y;
	private final int z;
	private Material tipo = Material.AIR;
	final String[] lineas = { "", "", "", "" };

	public Bloque(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return tipo;
	}

	public void setType(Material type) {
		tipo = type;
	}

	public BlockState getState() {
		if (tipo != Material.SIGN_POST && tipo != Material.WALL_SIGN) {
			return new BlockState() {
			};
		}
		return new Sign() {
			public String getLine(int index) {
				return lineas[index];
			}
		};
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}
}
