// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
	/** Where a missing path is looked up; only a file configuration has them. */
	protected MemorySection defaults;

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof MemorySection) {
				for (String key : ((MemorySection) entry.getValue()).getKeys(true)) {
					keys.add(entry.getKey() + "." + key);
				}
			}
		}
		return keys;
	}

	public Object get(String path) {
		Object value = find(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	private Object find(String path) {
		String[] keys = path.split("\\.");
		MemorySection section = this;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.map.get(keys[i]);
			if (!(next instanceof MemorySection)) {
				return null;
			}
			section = (MemorySection) next;
		}
		return section.map.get(keys[keys.length - 1]);
	}

	/** A section on the way that holds a plain value is replaced by a section; null removes the path. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		MemorySection section = this;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.map.get(keys[i]);
			if (!(next instanceof MemorySection)) {
				next = new MemorySection();
				section.map.put(keys[i], next);
			}
			section = (MemorySection) next;
		}
		String key = keys[keys.length - 1];
		if (value == null) {
			section.map.remove(key);
		} else if (value instanceof Map) {
			// A map value becomes a section here, while Bukkit's set stores the map as it is.
			MemorySection child = new MemorySection();
			for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
				child.set(String.valueOf(entry.getKey()), entry.getValue());
			}
			section.map.put(key, child);
		} else {
			section.map.put(key, value);
		}
	}

	public boolean isSet(String path) {
		// Defaults are never counted here, while Bukkit counts them when copyDefaults is on.
		return find(path) != null;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** A new list, empty when the path holds none. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				// Every item becomes a string here, so maps and nulls end up as text, while Bukkit
				// keeps only strings and primitive wrappers.
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	/** The empty path is this section itself. */
	public ConfigurationSection getConfigurationSection(String path) {
		if (path.isEmpty()) {
			return this;
		}
		Object value = get(path);
		return value instanceof MemorySection ? (MemorySection) value : null;
	}

	/** The values as nested maps, over the defaults where asked. */
	protected Map<String, Object> getValues(boolean withDefaults) {
		Map<String, Object> values = withDefaults && defaults != null ? defaults.getValues(false)
				: new LinkedHashMap<String, Object>();
		merge(values, this);
		return values;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, MemorySection section) {
		for (Map.Entry<String, Object> entry : section.map.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof MemorySection) {
				Object under = into.get(entry.getKey());
				Map<String, Object> nested = under instanceof Map ? (Map<String, Object>) under
						: new LinkedHashMap<String, Object>();
				merge(nested, (MemorySection) value);
				value = nested;
			}
			into.put(entry.getKey(), value);
		}
	}
}
