/*
 * Tests catching and releasing players and mobs by firing events at a fresh server for each test,
 * then reading back inventories, messages and the listener's state. hit puts a ball in the
 * player's hand and fires a damage event. throwEgg fires a right-click in the air and returns the
 * newest entity. A ProjectileHitEvent fired later marks where that egg lands, so egg tests move
 * the egg first. Player-catch tests mark a location with addLocation first, since the caught
 * player is moved onto it and stored under it in catchedPlayers; once every location holds a
 * player, further catches are refused.
 */
package de.lanribex.pokeball;

import static org.junit.Assert.*;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.SimpleEntity;
import org.bukkit.entity.SimplePlayer;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class CatchTest extends PluginTestBase {

	@Test
	public void catchPlayerIntoAFreeBall() {
		Location l = addLocation(at(100, 100));
		SimplePlayer ash = join("Ash", at(0, 30), "bt.catchPlayer"), joe = join("Joe", at(2, 30));
		// A hit that turns into a catch is cancelled instead of dealing damage; the ball here is a
		// single stack of durability 110.
		EntityDamageByEntityEvent hit = hit(ash, joe, ball(110, 1));
		assertTrue(hit.isCancelled());
		assertEquals(0, joe.getLocation().distance(l), 0);
		// The hand ends up empty, yet the inventory still holds exactly one stack, now of
		// durability 125 and named after the caught player.
		assertEquals(Material.AIR, ash.getItemInHand().getType());
		List<ItemStack> items = ash.getInventory().getItems();
		assertEquals(1, items.size());
		assertEquals(125, items.get(0).getDurability());
		assertEquals("Joe", items.get(0).getItemMeta().getDisplayName());
		assertEquals("Du hast den Spieler Joe eingefangen", last(ash));
		assertEquals("Du wurdest von dem Spieler Ash in einen Pokeball gesperrt", last(joe));
	}

	@Test
	public void catchPlayerFailsWhenAllBallsAreHeldOrWithoutPermissionOrWhereDamageIsCancelled() {
		addLocation(at(100, 100));
		SimplePlayer ash = join("Ash", at(0, 30), "bt.catchPlayer"), bob = join("Bob", at(4, 30)), joe = join("Joe", at(2, 30));
		ash.getInventory().setItemInHand(ball(110, 1));
		// Fired directly rather than through hit, and already cancelled before the listener sees
		// it, so nobody may be caught.
		EntityDamageByEntityEvent guarded = new EntityDamageByEntityEvent(ash, joe);
		guarded.setCancelled(true);
		server.callEvent(guarded);
		assertTrue(plugin.pokeListener.catchedPlayers.isEmpty());
		// This fills the only marked location, so the next hit stays uncancelled and the catcher
		// is told every ball is taken.
		catchPlayer(ash, joe);
		assertFalse(hit(ash, bob, ball(110, 1)).isCancelled());
		assertEquals("Alle Pokebälle sind belegt", last(ash));

		// max is neither op nor holder of bt.catchPlayer, so his hit gets the no-permission
		// answer.
		SimplePlayer max = join("Max", at(6, 30));
		hit(max, bob, ball(110, 1));
		assertEquals("Du darfst keine Spieler einfangen", last(max));

		// a caught player who is now in another world frees the ball
		joe.teleport(new Location(server.addWorld("nether"), 100, 64, 100));
		// With the location free again, the same hit on bob is now cancelled as a catch.
		assertTrue(hit(ash, bob, ball(110, 1)).isCancelled());
	}

	@Test
	public void releaseThrowsTheCaughtPlayerWhereTheEggLands() {
		Location l = addLocation(at(100, 100));
		SimplePlayer ash = join("Ash", at(0, 30), "bt.catchPlayer", "bt.throwegg"), joe = join("Joe", at(2, 30));
		ItemStack filled = catchPlayer(ash, joe);
		ash.getInventory().setItemInHand(filled);
		Egg egg = throwEgg(ash);
		// The released player is told on the throw itself, and the stack is back at durability 110
		// before the egg has landed.
		assertEquals("Du wurdest von Ash aus dem Pokeball gelassen", last(joe));
		assertEquals(110, ash.getInventory().getItems().get(0).getDurability());

		// The egg is moved before its hit event, so (40, 40) is where it counts as landing.
		egg.teleport(at(40, 40));
		server.callEvent(new ProjectileHitEvent(egg));
		assertEquals(0, joe.getLocation().distance(at(40, 40)), 0);
		assertNull(plugin.pokeListener.catchedPlayers.get(l));
	}

	@Test
	public void catchMobChangesASingleBallOrSplitsOneOffAStack() {
		SimplePlayer ash = join("Ash", at(0, 0));
		ash.setOp(true);
		Creeper creeper = world.spawn(at(2, 0), Creeper.class);
		assertTrue(hit(ash, creeper, ball(110, 1)).isCancelled());
		assertTrue(creeper.isDead());
		assertEquals(50, ash.getItemInHand().getDurability());

		// With a stack of 3, the held stack only loses one and keeps durability 110 at amount 2,
		// while the filled ball is appended as the last inventory stack with durability 90.
		ItemStack stack = ball(110, 3);
		hit(ash, world.spawn(at(2, 0), Pig.class), stack);
		assertEquals(2, stack.getAmount());
		assertEquals(110, stack.getDurability());
		List<ItemStack> items = ash.getInventory().getItems();
		assertEquals(90, items.get(items.size() - 1).getDurability());
	}

	@Test
	public void catchMobKeepsGuardedHorsesAndNeedsThePermissionForThatMob() {
		SimplePlayer ash = join("Ash", at(0, 0));
		ash.setOp(true);
		Horse horse = world.spawn(at(2, 0), Horse.class);
		ash.getInventory().setItemInHand(ball(110, 1));
		// An already cancelled hit on a horse gets the guarded-horse message and leaves both horse
		// and ball untouched.
		EntityDamageByEntityEvent guarded = new EntityDamageByEntityEvent(ash, horse);
		guarded.setCancelled(true);
		server.callEvent(guarded);
		assertEquals("Dieses Pferd ist gesichert", last(ash));
		assertFalse(horse.isDead());
		assertEquals(110, ash.getItemInHand().getDurability());

		// bt.catchmob alone lets joe catch the zombie, setting his ball to 54, but not the cow:
		// that hit stays uncancelled and the ball stays at 110.
		SimplePlayer joe = join("Joe", at(0, 0), "bt.catchmob");
		Cow cow = world.spawn(at(2, 0), Cow.class);
		assertFalse(hit(joe, cow, ball(110, 1)).isCancelled());
		assertFalse(cow.isDead());
		assertEquals(110, joe.getItemInHand().getDurability());
		hit(joe, world.spawn(at(2, 0), Zombie.class), ball(110, 1));
		assertEquals(54, joe.getItemInHand().getDurability());

		// max holds only bt.catchmob_92, and the cow that joe failed to catch, still alive, now
		// sets his ball to 92.
		SimplePlayer max = join("Max", at(0, 0), "bt.catchmob_92");
		hit(max, cow, ball(110, 1));
		assertEquals(92, max.getItemInHand().getDurability());
	}

	@Test
	public void throwMobEggSpawnsABabyThatFightsWhereItLands() {
		SimplePlayer ash = join("Ash", at(40, 40), "bt.throwegg", "bt.fightmob", "bt.catchanimal");
		Zombie zombie = world.spawn(at(41, 40), Zombie.class);
		ItemStack pigs = ball(90, 2);
		ash.getInventory().setItemInHand(pigs);
		Egg egg = throwEgg(ash);
		assertEquals(1, pigs.getAmount());
		// getItems returns the inventory's own list, so the size checks further down see stacks
		// added after this line.
		List<ItemStack> items = ash.getInventory().getItems();
		assertEquals(2, items.size());
		assertEquals(110, items.get(1).getDurability());

		// The egg lands at (40, 41), next to the zombie at (41, 40); the newest entity afterwards
		// must be a baby pig whose last damager is that zombie.
		egg.teleport(at(40, 41));
		server.callEvent(new ProjectileHitEvent(egg));
		List<Entity> all = server.getEntities();
		SimpleEntity pig = SimpleEntity.of(all.get(all.size() - 1));
		assertTrue(pig.self instanceof Pig);
		assertTrue(pig.isBaby());
		assertSame(zombie, pig.getLastDamager());

		ash.setGameMode(GameMode.CREATIVE);
		throwEgg(ash);
		assertEquals(1, pigs.getAmount());
		assertEquals(2, items.size());
	}

	@Test
	public void placedMobEggGivesAnEmptyBallBackOnlyWhenUsedInTheSameWorld() {
		SimplePlayer ash = join("Ash", at(0, 0), "bt.catchanimal");
		ItemStack pigs = ball(90, 3);
		ash.getInventory().setItemInHand(pigs);
		List<ItemStack> items = ash.getInventory().getItems();
		// A right-click on a block with three balls; the test itself lowers the amount to 2 after
		// the event, and the stack of durability 110 appears on the second tick, not the first.
		server.callEvent(new PlayerInteractEvent(ash, Action.RIGHT_CLICK_BLOCK));
		pigs.setAmount(2);
		server.tick(1);
		assertEquals(1, items.size());
		server.tick(1);
		assertEquals(2, items.size());
		assertEquals(110, items.get(1).getDurability());

		// Here the amount is left at 2, so two ticks later no ball has been given back.
		server.callEvent(new PlayerInteractEvent(ash, Action.RIGHT_CLICK_BLOCK));
		server.tick(2);
		assertEquals(2, items.size());

		// The amount drops, but the player is in another world when the ticks run, so again no
		// ball comes back.
		server.callEvent(new PlayerInteractEvent(ash, Action.RIGHT_CLICK_BLOCK));
		pigs.setAmount(1);
		ash.teleport(new Location(server.addWorld("nether"), 0, 64, 0));
		server.tick(2);
		assertEquals(2, items.size());
	}

	@Test
	public void spawnEggMakesBabiesOtherSpawnsDoNot() {
		// Both sheep are spawned the same way; only the event's spawn reason differs, and only
		// SPAWNER_EGG gives a baby.
		Sheep lamb = world.spawn(at(0, 0), Sheep.class), sheep = world.spawn(at(0, 0), Sheep.class);
		server.callEvent(new CreatureSpawnEvent(lamb, SpawnReason.SPAWNER_EGG));
		server.callEvent(new CreatureSpawnEvent(sheep, SpawnReason.NATURAL));
		assertTrue(SimpleEntity.of(lamb).isBaby());
		assertFalse(SimpleEntity.of(sheep).isBaby());
	}
}
