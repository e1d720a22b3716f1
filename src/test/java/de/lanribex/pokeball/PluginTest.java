/*
 * Tests the plugin's lifecycle and its eggs. Enabling writes the config, and disabling removes
 * webs at once and stops a pending ball return. An egg landed by a player with bt.net fills the
 * air around its landing spot with webs for 400 ticks, and a config key decides whether eggs with
 * no shooter do the same. tickMinute forgets old eggs, and messages reach players by distance.
 * landEgg fires a landing directly, and WEBS lists the ten blocks the net fills, read through
 * type.
 */
package de.lanribex.pokeball;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;
import org.bukkit.entity.SimplePlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.Test;

public class PluginTest extends PluginTestBase {
	// the block above the landing block (10,64,10): its six neighbours, then the landing block's four diagonal ones
	private static final int[][] WEBS = {{10, 66, 10}, {10, 64, 10}, {9, 65, 10}, {11, 65, 10}, {10, 65, 9}, {10, 65, 11},
			{11, 64, 9}, {9, 64, 9}, {11, 64, 11}, {9, 64, 11}};

	/**
	 * The egg sits at the centre of block x, 64, z; shooter may be null, which the dispenser tests
	 * use for an egg that no player threw.
	 */
	private void landEgg(Player shooter, int x, int z) {
		Egg egg = world.spawn(at(x + 0.5, z + 0.5), Egg.class);
		egg.setShooter(shooter);
		server.callEvent(new ProjectileHitEvent(egg));
	}

	private Material type(int[] b) {
		return world.getTypeAt(b[0], b[1], b[2]);
	}

	@Test
	public void enableWritesConfigAndDisableEndsTasksAndBombs() throws Exception {
		// Enabling writes the key with value 0; the default of -1 would show up only if the key
		// were missing.
		assertEquals(0, config().getInt("System.disableWebOutDispenser", -1));
		SimplePlayer ash = join("Ash", at(0, 0), "bt.net", "bt.catchanimal");
		// When the plugin is disabled, one net's webs and one pending ball return from a placed
		// egg are both in play; the webs must vanish at once and the ball must not come back on
		// later ticks.
		landEgg(ash, 10, 10);
		ash.getInventory().setItemInHand(ball(90, 2));
		server.callEvent(new PlayerInteractEvent(ash, Action.RIGHT_CLICK_BLOCK));
		ash.getItemInHand().setAmount(1);
		server.disable(plugin);
		assertEquals(Material.AIR, type(WEBS[0]));
		server.tick(2);
		assertEquals(1, ash.getInventory().getItems().size());

		// System.out is captured only around the reload and restored in finally, so a failing load
		// cannot leave output redirected.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			plugin = (Main) server.load();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("[Pokeball] by Plugwright version 1.0 enabled."));
		// ash lacks bt.leavepoke, so this answer shows that the reloaded plugin handles commands
		// again.
		server.dispatchCommand(ash, "/leavePoke");
		assertEquals("No permission", last(ash));
	}

	@Test
	public void netEggWebsTheAirAroundWhereItLandsFor20Seconds() {
		SimplePlayer ash = join("Ash", at(0, 0), "bt.net");
		// Fire in one target block is kept, so only air is webbed; the block directly above the
		// landing block stays air as well.
		world.setTypeAt(11, 65, 10, Material.FIRE);
		landEgg(ash, 10, 10);
		assertEquals(Material.FIRE, type(WEBS[3]));
		assertEquals(Material.AIR, world.getTypeAt(10, 65, 10));
		for (int[] b : WEBS) {
			if (b != WEBS[3]) {
				assertEquals(Material.WEB, type(b));
			}
		}
		// Fire placed over a web is still cleared on tick 400 (20 seconds at 20 ticks a second),
		// while the fire that was never webbed stays.
		world.setTypeAt(9, 65, 10, Material.FIRE);
		server.tick(399);
		assertEquals(Material.WEB, type(WEBS[0]));
		server.tick(1);
		for (int[] b : WEBS) {
			assertEquals(b == WEBS[3] ? Material.FIRE : Material.AIR, type(b));
		}
	}

	@Test
	public void netEggNeedsThePermissionAndDispenserEggsFollowTheConfig() throws Exception {
		// joe lacks bt.net, so his egg makes no web; an egg with no shooter does while the key is
		// 0.
		landEgg(join("Joe", at(0, 0)), 10, 10);
		assertEquals(Material.AIR, type(WEBS[0]));
		landEgg(null, 20, 20);
		assertEquals(Material.WEB, world.getTypeAt(20, 66, 20));

		YamlConfiguration c = config();
		// With the key set to 1, saved and reloaded, an egg with no shooter makes no web.
		c.set("System.disableWebOutDispenser", 1);
		File file = new File(folder.getRoot(), "plugins/Pokeball/config.yml");
		c.save(file);
		server.disable(plugin);
		plugin = (Main) server.load();
		landEgg(null, 10, 10);
		assertEquals(Material.AIR, type(WEBS[0]));

		// a config that does not load is left as it is
		Files.write(file.toPath(), "PokeLocations: [".getBytes());
		server.disable(plugin);
		plugin = (Main) server.load();
		assertEquals("PokeLocations: [", new String(Files.readAllBytes(file.toPath())));
	}

	private long creepers() {
		return server.getEntities().stream().filter(e -> e instanceof Creeper).count();
	}

	@Test
	public void minuteTickForgetsDeadAndOldEggsOnly() {
		SimplePlayer ash = join("Ash", at(0, 0), "bt.throwegg");
		ash.getInventory().setItemInHand(ball(50, 10));
		Egg dead = throwEgg(ash);
		// A removed egg that lands later spawns nothing.
		dead.remove();
		server.tick(50);
		server.callEvent(new ProjectileHitEvent(dead));
		assertEquals(0, creepers());

		// When tickMinute runs, the old egg has lived 101 ticks and the young one none; afterwards
		// only the young egg's landing spawns a creeper.
		Egg old = throwEgg(ash);
		server.tick(101);
		Egg young = throwEgg(ash);
		plugin.tickMinute();
		server.callEvent(new ProjectileHitEvent(old));
		assertEquals(0, creepers());
		server.callEvent(new ProjectileHitEvent(young));
		assertEquals(1, creepers());
	}

	@Test
	public void messagesReachPlayersNearbyOrEveryone() {
		// near is 49 blocks from ash, far is 51 and away is in another world; sendMessageNear
		// reaches only ash and near, while informAll reaches every player.
		SimplePlayer ash = join("Ash", at(0, 0)), near = join("Near", at(49, 0)), far = join("Far", at(51, 0));
		SimplePlayer away = join("Away", new Location(server.addWorld("nether"), 0, 64, 0));
		plugin.sendMessageNear(ash, "psst");
		plugin.informAll("alle");
		assertEquals(Arrays.asList("psst", "alle"), ash.getMessages());
		assertEquals(Arrays.asList("psst", "alle"), near.getMessages());
		assertEquals(Arrays.asList("alle"), far.getMessages());
		assertEquals(Arrays.asList("alle"), away.getMessages());
	}
}
