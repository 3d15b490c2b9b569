// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml says: name, version, main class and commands. */
public final class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> yml = new Yaml().load(stream);
		// A missing key becomes the string "null", where Bukkit rejects a description without
		// name, version or main.
		name = String.valueOf(yml.get("name"));
		version = String.valueOf(yml.get("version"));
		main = String.valueOf(yml.get("main"));
		Map<String, Object> declared = (Map<String, Object>) yml.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Object> command : declared.entrySet()) {
				Map<String, Object> values = (Map<String, Object>) command.getValue();
				commands.put(command.getKey(), values == null ? new LinkedHashMap<String, Object>() : values);
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
