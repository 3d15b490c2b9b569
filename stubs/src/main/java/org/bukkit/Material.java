// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), GLASS(20), WOOL(35), SIGN_POST(63), WALL_SIGN(68), PUMPKIN(86),
	IRON_AXE(258), BOW(261), ARROW(262), STONE_SWORD(272), DIAMOND_SWORD(276), DIAMOND_PICKAXE(278),
	COOKED_BEEF(364), NETHER_STAR(399);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The material with that numeric id, or null. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
