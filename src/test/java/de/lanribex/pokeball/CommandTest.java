/*
 * Tests the plugin's commands as players dispatch them. /btaddloc and /btremloc edit the
 * PokeLocations section of config.yml, which config() reads back from disk; /leavePoke lets a
 * caught player out; and a player who joins at a marked location is put into it. bt.admin and
 * bt.leavepoke decide who may run the commands.
 */
package de.lanribex.pokeball;

import static org.junit.Assert.*;

import org.bukkit.Location;
import org.bukkit.entity.SimplePlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class CommandTest extends PluginTestBase {

	@Test
	public void addedLocationIsSavedAndBackAfterReenable() throws Exception {
		SimplePlayer joe = join("Joe", at(50, 50));
		// Without bt.admin the command sends no message at all.
		server.dispatchCommand(joe, "/btaddloc");
		assertTrue(joe.getMessages().isEmpty());
		SimplePlayer admin = join("Admin", at(10.5, 20.5), "bt.admin", "bt.catchPlayer");
		server.dispatchCommand(admin, "/btaddloc");
		assertEquals("Location added", last(admin));
		// The first location is saved under key 1 as world name and block coordinates, so 10.5,
		// 20.5 is stored as 10, 64, 20.
		assertEquals("world,10,64,20", config().getString("PokeLocations.1"));
		assertNull(config().get("PokeLocations.2"));

		admin.teleport(world.getSpawnLocation());
		// After the reload the location must come back from the file, which the catch shows by
		// sending joe onto it.
		server.disable(plugin);
		plugin = (Main) server.load();
		catchPlayer(admin, joe);
		assertEquals("world,10,64,20", configManager.exportLocation(joe.getLocation()));
	}

	@Test
	public void removeLocationWithin10Blocks() throws Exception {
		SimplePlayer admin = join("Admin", at(100, 100), "bt.admin");
		server.dispatchCommand(admin, "/btaddloc");
		// 11 blocks from the marked spot it is not found and the entry stays; 9 blocks away,
		// below, it is removed.
		admin.teleport(at(100, 111));
		server.dispatchCommand(admin, "/btremloc");
		assertEquals("Location not found", last(admin));
		assertEquals("world,100,64,100", config().getString("PokeLocations.1"));

		admin.teleport(at(100, 109));
		server.dispatchCommand(admin, "/btremloc");
		assertEquals("Location removed", last(admin));
		// Removal empties the section but leaves the section itself present.
		assertTrue(config().getConfigurationSection("PokeLocations").getKeys(false).isEmpty());
	}

	@Test
	public void leavePokeSendsToSpawnAndEmptiesTheBall() {
		addLocation(at(100, 100));
		SimplePlayer joe = join("Joe", at(5, 30), "bt.leavepoke");
		ItemStack ball = catchPlayer(join("Ash", at(0, 30), "bt.catchPlayer"), joe);
		assertEquals("Joe", ball.getItemMeta().getDisplayName());
		// ball is the very stack in the catcher's inventory, so the asserts below see the plugin
		// reset it to durability 110 and the name Pokeball.
		server.dispatchCommand(joe, "/leavePoke");
		assertEquals("Du hast den Pokeball verlassen", last(joe));
		assertEquals(0, joe.getLocation().distance(world.getSpawnLocation()), 0);
		assertEquals(110, ball.getDurability());
		assertEquals("Pokeball", ball.getItemMeta().getDisplayName());

		SimplePlayer bob = join("Bob", at(100, 100));
		server.dispatchCommand(bob, "/leavePoke");
		assertEquals("No permission", last(bob));
	}

	@Test
	public void joiningInABallTakesItOverOrIsSentToSpawn() {
		Location full = addLocation(at(100, 100)), empty = addLocation(at(200, 200));
		catchPlayer(join("Ash", at(0, 30), "bt.catchPlayer"), join("Joe", at(5, 30)));
		// server.join skips the helper, so these players hold no permissions; a new Joe joining
		// one block from the taken location replaces the caught entry.
		SimplePlayer joe = server.join("Joe", at(101, 100));
		assertSame(joe, plugin.pokeListener.catchedPlayers.get(full));

		// Eve also joins one block away, but the location is taken, so she is sent to spawn and
		// the entry keeps joe.
		SimplePlayer eve = server.join("Eve", at(101, 100));
		assertEquals(0, eve.getLocation().distance(world.getSpawnLocation()), 0);
		assertSame(joe, plugin.pokeListener.catchedPlayers.get(full));

		SimplePlayer max = server.join("Max", at(201, 200));
		assertSame(max, plugin.pokeListener.catchedPlayers.get(empty));
	}
}
