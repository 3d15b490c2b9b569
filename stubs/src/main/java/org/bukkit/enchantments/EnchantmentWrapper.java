// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.enchantments;

public class EnchantmentWrapper extends Enchantment {
	public EnchantmentWrapper(int id) {
		super(id);
	}
}
