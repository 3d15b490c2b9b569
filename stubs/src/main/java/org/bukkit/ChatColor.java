// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit;

public enum ChatColor {
	DARK_PURPLE('5'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
