/*
 * Each test gets its own server on the JUnit temporary folder, set up before the test and disabled
 * after it, plus helpers that fire events and then read the newest inventory stack or entity. The
 * fields are protected so tests can reload: they assign a fresh Main to plugin, and disable() then
 * shuts down whichever plugin is current. Player helpers join at y 64 in the world named world.
 * Tests that catch a player call addLocation before catchPlayer so the caught player has a place
 * to go.
 */
package de.lanribex.pokeball;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.SimplePlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

// The plugin as the stand-in server loads it, on a new folder for each test.
public abstract class PluginTestBase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected Server server;
	protected World world;
	protected Main plugin;

	@Before
	public void enable() throws Exception {
		server = new Server(folder.getRoot());
		world = server.getWorld("world");
		plugin = (Main) server.load();
	}

	@After
	public void disable() {
		server.disable(plugin);
	}

	protected Location at(double x, double z) {
		return new Location(world, x, 64, z);
	}

	protected SimplePlayer join(String name, Location at, String... permissions) {
		SimplePlayer p = server.join(name, at);
		p.addPermission(permissions);
		return p;
	}

	/**
	 * null when the player has had no message.
	 */
	protected static String last(SimplePlayer p) {
		List<String> m = p.getMessages();
		return m.isEmpty() ? null : m.get(m.size() - 1);
	}

	/**
	 * Reads the file anew on each call, so it shows only what the plugin has saved; a missing file
	 * fails with an IOException.
	 */
	protected YamlConfiguration config() throws IOException {
		YamlConfiguration c = new YamlConfiguration();
		c.load(new File(folder.getRoot(), "plugins/Pokeball/config.yml"));
		return c;
	}

	/**
	 * The durability is cast to short, and every stack built here is MONSTER_EGG.
	 */
	protected static ItemStack ball(int durability, int amount) {
		ItemStack i = new ItemStack(Material.MONSTER_EGG);
		i.setDurability((short) durability);
		i.setAmount(amount);
		return i;
	}

	// an op marks the location with /btaddloc and walks off to spawn; the plugin's location is returned
	protected Location addLocation(Location l) {
		SimplePlayer admin = join("Admin", l);
		admin.setOp(true);
		server.dispatchCommand(admin, "/btaddloc");
		admin.teleport(world.getSpawnLocation());
		// Returns the last entry of the listener's location list rather than l, so callers get the
		// coordinates as the listener stored them.
		List<Location> locs = plugin.pokeListener.locs;
		return locs.get(locs.size() - 1);
	}

	protected EntityDamageByEntityEvent hit(SimplePlayer p, Entity target, ItemStack inHand) {
		// setItemInHand also adds the stack to the inventory when it is not already there, so each
		// hit with a new ball lengthens the item list.
		p.getInventory().setItemInHand(inHand);
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(p, target);
		server.callEvent(event);
		return event;
	}

	// returns the ball that now holds the caught player
	protected ItemStack catchPlayer(SimplePlayer catcher, SimplePlayer caught) {
		// The filled ball is taken to be the last inventory stack.
		hit(catcher, caught, ball(110, 1));
		List<ItemStack> items = catcher.getInventory().getItems();
		return items.get(items.size() - 1);
	}

	protected Egg throwEgg(SimplePlayer p) {
		// The newest entity is taken as the thrown egg; the cast throws ClassCastException if it
		// is anything else.
		server.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
		List<Entity> all = server.getEntities();
		return (Egg) all.get(all.size() - 1);
	}
}
