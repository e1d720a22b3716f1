// Bukkit stand-in, not the real API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException {
		try (Reader r = new FileReader(file)) {
			Object o = new Yaml().load(r);
			// A non-map top level gives an empty section here; Bukkit throws
			// InvalidConfigurationException.
			map = o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer w = new FileWriter(file)) {
			new Yaml(options).dump(map, w);
		}
	}
}
