// Bukkit stand-in, not the real API.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

// values under dotted paths; a section is a map of its keys
public class ConfigurationSection {
	protected Map<String, Object> map = new LinkedHashMap<String, Object>();

	public Object get(String path) {
		Object o = map;
		for (String key : path.split("\\.")) {
			o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		}
		return o;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> m = map;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(m.get(keys[i]) instanceof Map)) {
				m.put(keys[i], new LinkedHashMap<String, Object>());
			}
			m = (Map<String, Object>) m.get(keys[i]);
		}
		m.put(keys[keys.length - 1], value);
	}

	public ConfigurationSection createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
		return getConfigurationSection(path);
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object o = get(path);
		if (!(o instanceof Map)) {
			return null;
		}
		ConfigurationSection s = new ConfigurationSection();
		s.map = (Map<String, Object>) o;
		return s;
	}

	/**
	 * The deep flag is ignored: only top-level keys come back, while Bukkit with true also lists
	 * nested dotted paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path, int def) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : def;
	}
}
