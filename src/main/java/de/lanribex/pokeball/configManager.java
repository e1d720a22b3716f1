/*
 * Keeps the plugin's settings in config.yml inside the plugin data folder, held in one shared
 * static YamlConfiguration. The constructor must run before any static method: it stores the
 * plugin, creates the folder, then setupconf creates or reads the file and load copies the values
 * into the public static fields. savePokeLoc writes a location list back to the same file.
 */
package de.lanribex.pokeball;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class configManager {

    protected static Main plugin;
    protected static YamlConfiguration conf;

    public static ArrayList<String> pokeLoc;
    private static File confFile;
    public static Integer disableWeboutDispenser = 0;

    public configManager(final Main main) {
	plugin = main;
	{ // create Directory if not exist
	    final File theDir = new File(plugin.getDataFolder(), "");
	    if (!theDir.exists()) {
		theDir.mkdir();
	    }
	}
	setupconf();
	load();
    }

    public static String exportLocation(final Location l) {
	// Stores block coordinates as "world,x,y,z"; getBlockX floors, so a location in world "w" at
	// 10.7, 64, -3.2 becomes "w,10,64,-4".
	return l.getWorld().getName() + "," + Integer.toString(l.getBlockX()) + "," + Integer.toString(l.getBlockY()) + "," + Integer.toString(l.getBlockZ());
    }

    public static void savePokeLoc(final ArrayList<Location> locs) {
	// A fresh section replaces the old one, so earlier entries beyond the new list's length are
	// dropped; keys are numbered from 1.
	conf.createSection("PokeLocations");
	int x = 1;
	for (final Location l : locs) {
	    conf.set("PokeLocations." + x, exportLocation(l));
	    x++;
	}

	try {
	    conf.save(confFile);
	} catch (final IOException e) {
	    System.out.println("[BT] Unable to Save Conffile");
	}

    }

    public static void load() {
	boolean keepFile = false; // a file that is there but does not load is not overwritten
	try {
	    conf.load(confFile);
	} catch (final Exception e) {
	    e.printStackTrace();
	    // Set only when the file exists, so a file that fails to parse is not overwritten by the
	    // save below.
	    keepFile = confFile.exists();
	}
	pokeLoc = new ArrayList<String>();
	// A missing key keeps the field's current value as the default.
	disableWeboutDispenser = conf.getInt("System.disableWebOutDispenser", disableWeboutDispenser);
	final ConfigurationSection nsel = conf.getConfigurationSection("PokeLocations");

	if (nsel != null) {
	    // Only direct children are read, in key order, each as a raw string.
	    for (final String s : nsel.getKeys(false)) {
		pokeLoc.add(nsel.getString(s));
	    }
	}
	try {
	    if (!confFile.exists()) {
		confFile.createNewFile();
	    }
	    if (!keepFile) {
		conf.save(confFile);
	    }
	} catch (final IOException e) {
	    e.printStackTrace();
	}

    }

    public static void reload() {
	load();
    }

    private static void setupconf() {

	confFile = new File(plugin.getDataFolder(), "config.yml");
	conf = null;
	if (confFile.exists()) {
	    conf = new YamlConfiguration();
	    try {
		conf.load(confFile);
	    } catch (final Exception e) {
		e.printStackTrace();
	    }
	} else {
	    conf = new YamlConfiguration();
	    conf.set("System.disableWebOutDispenser", disableWeboutDispenser);

	    try {
		confFile.createNewFile();
		conf.save(confFile);
	    } catch (final IOException e) {
		e.printStackTrace();
	    }
	}
    }

}
