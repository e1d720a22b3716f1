/*
 * Runs the plugin once outside JUnit in a fresh temporary directory, then prints what the op was
 * told and the config.yml written under plugins/Pokeball, so the saved location can be read by
 * eye. The file is read after disable, so the output is the file as it was left on shutdown.
 */
package de.lanribex.pokeball;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.SimplePlayer;
import org.bukkit.plugin.java.JavaPlugin;

// The start: the stand-in server loads the plugin, an op player marks a Pokeball location.
public class Example {
	public static void main(String[] args) throws Exception {
		File folder = Files.createTempDirectory("pokeball-server").toFile();
		Server server = new Server(folder);
		JavaPlugin plugin = server.load();
		SimplePlayer admin = server.join("Admin", new Location(server.getWorld("world"), 12.5, 64, -7.5));
		admin.setOp(true);
		server.dispatchCommand(admin, "/btaddloc");
		server.tick(100);
		server.disable(plugin);
		System.out.println("Admin was told: " + admin.getMessages());
		File config = new File(folder, "plugins/Pokeball/config.yml");
		System.out.println(config + ":\n" + new String(Files.readAllBytes(config.toPath()), "UTF-8"));
	}
}
