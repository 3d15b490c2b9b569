// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	FileConfiguration getConfig();

	void saveConfig();
}
