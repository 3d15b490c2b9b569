// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/** Values under dotted paths ("a.b.c"); a path that crosses a section goes into it. */
public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	Object get(String path);

	void set(String path, Object value);

	boolean isSet(String path);

	int getInt(String path);

	String getString(String path);

	List<String> getStringList(String path);

	ConfigurationSection getConfigurationSection(String path);
}
