// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit;

public enum DyeColor {
	BLUE((byte) 11), RED((byte) 14);

	private final byte data;

	DyeColor(byte data) {
		this.data = data;
	}

	/** The wool data value of this colour. */
	public byte getData() {
		return data;
	}
}
