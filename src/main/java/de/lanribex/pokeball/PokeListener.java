/*
 * Turns spawn eggs into capture balls, using the item's durability as its state: 110 is an empty
 * ball, 125 holds a player, and values of 50 and above (except 110 and 125) hold a mob of that ID.
 * Hitting a player with an empty ball teleports them to a free holding location and gives the
 * catcher a 125 ball tied to that spot in balls and catchedPlayers; throwing it records the egg in
 * peggs, and onHit releases the player where it lands. Hitting a mob stores its ID on the ball;
 * throwing that records the egg in eggs, and onHit spawns the mob as a baby. A thrown egg tracked
 * in neither map spawns a webBomb instead.
 */
package de.lanribex.pokeball;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Squid;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class PokeListener implements Listener {

	public Main plugin;

	/**
	 * Holding locations, each a block location; a player counts as inside one when within 10
	 * blocks of it in the same world.
	 */
	public ArrayList<Location> locs;
	/**
	 * Occupant of each holding location; stale entries are tolerated because freeEgg treats an
	 * offline, absent or distant occupant as free.
	 */
	public HashMap<Location, Player> catchedPlayers;
	/**
	 * Filled player balls handed out by putPlayerInPoke, looked up with the stack in the player's
	 * hand.
	 */
	public HashMap<ItemStack, Location> balls;
	/**
	 * Thrown eggs from a mob ball, mapped to the mob type to spawn on impact; entries leave on
	 * impact or through Tick.
	 */
	HashMap<Egg, EntityType> eggs = new HashMap<Egg, EntityType>();
	/**
	 * Thrown eggs from a player ball, mapped to the holding location whose occupant is released on
	 * impact.
	 */
	HashMap<Egg, Location> peggs = new HashMap<Egg, Location>();

	public PokeListener(Main m) {
		plugin = m;
		reload();
	}

	/**
	 * Recreates the three public collections, dropping every capture record, then re-imports the
	 * configured locations and reattaches online players found inside one; eggs and peggs are
	 * kept.
	 */
	public void reload() {
		locs = new ArrayList<Location>();
		catchedPlayers = new HashMap<Location, Player>();
		balls = new HashMap<ItemStack, Location>();

		for(String s: configManager.pokeLoc) {
			importLocation(s);
		}

		for(Player p: Bukkit.getServer().getOnlinePlayers()) {
			joinPlayer(p);
		}
	}

	/**
	 * Returns null when no holding location is free; otherwise moves the player there and returns
	 * the new filled ball.
	 */
	public ItemStack putPlayerInPoke(Player p) {
		Location to = freeEgg();
		if(to == null) {
			return null;
		}

		ItemStack r = new ItemStack(Material.MONSTER_EGG);
		// 125 marks a ball holding a player, the value onPlayerInteractEvent checks to take the
		// release path.
		r.setDurability((short)125);
		setName(r, p.getDisplayName());

		p.teleport(to);
		balls.put(r, to);
		catchedPlayers.put(to, p);

		return r;
	}

	/**
	 * Returns the first location in list order whose occupant is missing, offline, in another
	 * world or more than 10 blocks away, so a spot whose occupant walked out is reused.
	 */
	public Location freeEgg() {
		for(Location l: locs) {
			Player p = catchedPlayers.get(l);
			if(p == null || !p.isOnline() || !p.getWorld().equals(l.getWorld()) || p.getLocation().distance(l) > 10) {
				return l;
			}
		}

		return null;
	}

	/**
	 * Returns false without touching the capture record when the player is offline or dead.
	 */
	public boolean portPlayerFromPoke(Player p, Location t) {
		if(p.isOnline() && !p.isDead()) {
			p.teleport(t);
			p.playEffect(t, Effect.POTION_BREAK, 0);
			remPlayerFromPoke(p);
			return true;
		}

		return false;
	}

	/**
	 * Finds the player's location by a linear reverse scan of catchedPlayers.
	 */
	public void remPlayerFromPoke(Player p) {
		Location l = getBall(p);
		if(l != null) {
			catchedPlayers.remove(l);
		}
	}

	/**
	 * Does nothing unless the player stands inside a holding location; the matching ball, if any,
	 * is turned back into an empty 110 ball named "Pokeball".
	 */
	public void leavePoke(Player p) {
		Location l = isInBall(p);
		if(l != null) {
			p.teleport(p.getWorld().getSpawnLocation());
			remPlayerFromPoke(p);
			p.sendMessage("Du hast den Pokeball verlassen");
			ItemStack i = getBall(l);
			if(i != null) {
				// Removed before the durability and name change, because those take part in
				// ItemStack equality and the key would no longer match afterwards.
				balls.remove(i);
				i.setDurability((short)110);
				setName(i, "Pokeball");
			}
		}
	}

	/**
	 * Returns the first ball whose location is in the same world and under 5 blocks away, a
	 * tighter radius than the 10 used by isInBall.
	 */
	public ItemStack getBall(Location l) {
		for(Map.Entry<ItemStack, Location> e: balls.entrySet()) {
			Location sub = e.getValue();
			if(sub.getWorld().equals(l.getWorld()) && sub.distance(l) < 5) {
				return e.getKey();
			}
		}

		return null;
	}

	/**
	 * Changes the given stack in place and returns that same stack.
	 */
	public ItemStack setName(ItemStack is, String name) {
		ItemMeta m = is.getItemMeta();
		m.setDisplayName(name);
		is.setItemMeta(m);
		return is;
	}

	public Location getBall(Player p) {
		for(Map.Entry<Location, Player> e: catchedPlayers.entrySet()) {
			if(e.getValue().equals(p)) {
				return e.getKey();
			}
		}

		return null;
	}

	/**
	 * The world check runs first because Bukkit's Location.distance throws when the two locations
	 * are in different worlds.
	 */
	public Location isInBall(Player p) {
		for(Location l: locs) {
			if(p.getWorld().equals(l.getWorld()) && p.getLocation().distance(l) < 10) {
				return l;
			}
		}

		return null;
	}

	/**
	 * For a player standing in a holding location: a recorded occupant with the same name is
	 * replaced by this Player object; one with another name sends this player to world spawn; an
	 * empty spot is claimed.
	 */
	public void joinPlayer(Player p2) {
		Location l = isInBall(p2);
		if(l != null) {
			if(catchedPlayers.get(l) != null) {
				Player p = catchedPlayers.get(l);
				if(p != null) {
					if(p.getName().equals(p2.getName())) {
						catchedPlayers.put(l, p2);
					} else {
						//von einem anderen besitzt
						p2.teleport(p2.getWorld().getSpawnLocation());
					}
				} else {
					catchedPlayers.put(l, p2);
				}
			} else {
				catchedPlayers.put(l, p2);
			}
		}
	}

	@EventHandler
	public void PlayerJoin(final PlayerJoinEvent event) {
		joinPlayer(event.getPlayer());
	}

	/**
	 * Expects "world,x,y,z", e.g. "world,10,64,-5" gives the block at 10, 64, -5; other part
	 * counts and unknown worlds are skipped, and a non-integer coordinate makes parseInt throw
	 * NumberFormatException.
	 */
	public void importLocation(String s) {
		String[] loc = s.split(",");
		if(loc.length == 4) {
			World w = Bukkit.getWorld(loc[0]);

			int x = Integer.parseInt(loc[1]);
			int y = Integer.parseInt(loc[2]);
			int z = Integer.parseInt(loc[3]);

			if(w != null) {
				loadLocation(w.getBlockAt(x, y, z).getLocation());
			}
		}
	}

	public void loadLocation(Location l) {
		if(l != null) {
			locs.add(l);
		}
	}

	/**
	 * Removes only the first location within 10 blocks, which the rem == null check keeps;
	 * catchedPlayers and balls are left as they are.
	 */
	public boolean remLocation(Location l) {
		Location rem = null;

		for(Location el: locs) {
			if(rem == null && el.getWorld().equals(l.getWorld()) && el.distance(l) < 10) {
				rem = el;
			}
		}

		if(rem != null) {
			locs.remove(rem);
			return true;
		}

		return false;
	}

	/**
	 * Refunds an empty ball after a mob egg is placed on a block; it runs 2 ticks later, once
	 * placement has consumed the egg.
	 */
	public class NewEggTimer implements Runnable {

		private Player p;
		private int id;
		private int am;
		private ItemStack i;
		private World w;

		public NewEggTimer(Player p, int id, ItemStack i, int am, World w) {
			this.p = p;
			this.id = id;
			this.i = i;
			this.am = am;
			this.w = w;
		}

		public void run() {

			// Gives nothing if the player changed world in between.
			if(!w.equals(p.getWorld())) {
				return;
			}

			// The egg counts as used when the captured stack is null or has fewer items than at
			// scheduling, e.g. am = 3 and the stack now holds 2, so one egg of durability id (110
			// from the only caller) is added.
			if(i == null || i.getAmount() < am) {
				ItemStack egg = new ItemStack(Material.MONSTER_EGG);
				egg.setAmount(1);
				egg.setDurability((short)id);
				p.getInventory().addItem(egg);
				p.playEffect(p.getLocation(), Effect.CLICK1, 1);

			}
		}

	}

	/**
	 * LOWEST priority makes this run before other handlers, so the isCancelled check below sees
	 * mostly the state from before them.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerInteractEvent(PlayerInteractEvent event) {
		if (!(event.getPlayer() instanceof Player)) {
			return;
		}

		Player player = event.getPlayer();

		Material t = player.getItemInHand().getType();

		if(t.getId() == Material.MONSTER_EGG.getId()) {
			// Non-op players with this permission are blocked from every ball action.
			if (player.hasPermission("cvr.active_prison") && !player.isOp())
			{
				return;
			}

			// 125 is a filled player ball, 110 or below 50 do nothing here, and any other value is
			// treated as a filled mob ball.
			if(player.getItemInHand().getDurability() == 125) {
				// Only a right click in the air with a ball still registered in balls throws it.
				if(player.hasPermission("bt.throwegg") && (event.getAction() == Action.RIGHT_CLICK_AIR && balls.get(player.getItemInHand()) != null)) {
					Location el = balls.get(player.getItemInHand());

					// The egg starts 2 blocks along the look direction from the block two above
					// the player's feet and flies at 1.5 times that direction.
					Location loc = player.getLocation().getBlock().getRelative(0, 2, 0).getLocation();
					Vector vector = loc.toVector();
					vector = vector.add(player.getLocation().getDirection().multiply(2));
					Location spawn = vector.toLocation(loc.getWorld(), 0, 0);
					Egg egg = player.getWorld().spawn(spawn, Egg.class);
					try{
						egg.setVelocity(player.getLocation().getDirection().multiply(1.5));
						egg.setShooter(player);
						peggs.put(egg, el);
						player.playEffect(player.getLocation(), Effect.BOW_FIRE, 1);
						if(catchedPlayers.get(el) != null) {
							catchedPlayers.get(el).sendMessage("Du wurdest von " + player.getDisplayName() + " aus dem Pokeball gelassen");
						}

						player.getItemInHand().setDurability((short) 0);
						player.getInventory().remove(player.getItemInHand());
						// The thrower gets an empty 110 ball back for the filled one.
						ItemStack i = new ItemStack(Material.MONSTER_EGG);
						i.setAmount(1);
						i.setDurability((short)110);
						player.getInventory().addItem(i);

						player.updateInventory();

						event.setCancelled(true);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if(player.getItemInHand().getDurability() == 110 || player.getItemInHand().getDurability() < 50) {

			} else {
				if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
					if(event.isCancelled()) {
						return;
					}

					// Creative mode is excluded; the refund also needs catch permission for the
					// egg's mob ID.
					if(player.getItemInHand().getAmount() != -1 && player.getGameMode() != GameMode.CREATIVE && hasPermFor(player, player.getItemInHand().getDurability())) {
						Bukkit.getServer().getScheduler().runTaskLater(plugin, new NewEggTimer(player, 110, player.getItemInHand(), player.getItemInHand().getAmount(), player.getWorld()), 2);
					}
				} else if(player.hasPermission("bt.throwegg") && (event.getAction() == Action.RIGHT_CLICK_AIR)) {

					Location loc = player.getLocation().getBlock().getRelative(0, 2, 0).getLocation();
					Vector vector = loc.toVector();
					vector = vector.add(player.getLocation().getDirection().multiply(2));
					Location spawn = vector.toLocation(loc.getWorld(), 0, 0);
					Egg egg = player.getWorld().spawn(spawn, Egg.class);
					try{
						egg.setVelocity(player.getLocation().getDirection().multiply(1.5));
						egg.setShooter(player);
						// A durability missing from getTypeByDur is stored as EntityType.UNKNOWN.
						eggs.put(egg, getTypeByDur(player.getItemInHand().getDurability()));
						player.playEffect(player.getLocation(), Effect.BOW_FIRE, 1);

						// Outside creative, an empty ball is added if permitted, and then one egg
						// is taken from the held stack, removing it when that was the last.
						if(player.getItemInHand().getAmount() != -1 && player.getGameMode() != GameMode.CREATIVE) {
							int am = player.getItemInHand().getAmount();
							if(hasPermFor(player, player.getItemInHand().getDurability())) {
								ItemStack i = new ItemStack(Material.MONSTER_EGG);
								i.setAmount(1);
								i.setDurability((short)110);
								player.getInventory().addItem(i);
								player.playEffect(player.getLocation(), Effect.CLICK1, 1);
							}

							if(am == 1) {
								player.getItemInHand().setDurability((short) 0);
								player.getInventory().remove(player.getItemInHand());
							} else {
								player.getItemInHand().setAmount(am - 1);
							}

							player.updateInventory();
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * Maps a mob ID to its EntityType; getMobID does the reverse, e.g. 91 gives SHEEP, while 53 or
	 * 110 give UNKNOWN.
	 */
	public EntityType getTypeByDur(int dur) {
		switch(dur) {
		case 50: return EntityType.CREEPER;
		case 51: return EntityType.SKELETON;
		case 52: return EntityType.SPIDER;
		case 54: return EntityType.ZOMBIE;
		case 55: return EntityType.SLIME;
		case 56: return EntityType.GHAST;
		case 57: return EntityType.PIG_ZOMBIE;
		case 58: return EntityType.ENDERMAN;
		case 59: return EntityType.CAVE_SPIDER;
		case 60: return EntityType.SILVERFISH;
		case 61: return EntityType.BLAZE;
		case 62: return EntityType.MAGMA_CUBE;
		case 65: return EntityType.BAT;
		case 66: return EntityType.WITCH;
		case 90: return EntityType.PIG;
		case 91: return EntityType.SHEEP;
		case 92: return EntityType.COW;
		case 93: return EntityType.CHICKEN;
		case 94: return EntityType.SQUID;
		case 95: return EntityType.WOLF;
		case 96: return EntityType.MUSHROOM_COW;
		case 98: return EntityType.OCELOT;
		case 100: return EntityType.HORSE;
		case 120: return EntityType.VILLAGER;
		default: return EntityType.UNKNOWN;
		}
	}

	// drops tracked eggs that are dead or older than 100 ticks
	public void Tick() {
		// Explicit iterators allow removal during the loop without a
		// ConcurrentModificationException.
		Iterator<Map.Entry<Egg, EntityType>> eggIterator = eggs.entrySet().iterator();
		while(eggIterator.hasNext()) {
			Map.Entry<Egg, EntityType> sub = eggIterator.next();
			if(sub.getKey().getTicksLived() > 100 || sub.getKey().isDead()) {
				eggIterator.remove();
			}
		}

		Iterator<Map.Entry<Egg, Location>> peggIterator = peggs.entrySet().iterator();
		while(peggIterator.hasNext()) {
			Map.Entry<Egg, Location> sub = peggIterator.next();
			if(sub.getKey().getTicksLived() > 100 || sub.getKey().isDead()) {
				peggIterator.remove();
			}
		}
	}

	public void makeBaby(Entity e) {
		makeBaby(e, e.getType());
	}

	/**
	 * Only these eight types are made babies; for any other type the entity is left as it is, and
	 * each cast assumes the entity matches the given type.
	 */
	public void makeBaby(Entity e, EntityType type) {
		if(type == EntityType.SHEEP) {
			Sheep animal = (Sheep)e;
			animal.setBaby();
		} else if(type == EntityType.CHICKEN) {
			Chicken animal = (Chicken)e;
			animal.setBaby();
		} else if(type == EntityType.HORSE) {
			Horse animal = (Horse)e;
			animal.setBaby();
		} else if(type == EntityType.PIG) {
			Pig animal = (Pig)e;
			animal.setBaby();
		} else if(type == EntityType.WOLF) {
			Wolf animal = (Wolf)e;
			animal.setBaby();
		} else if(type == EntityType.MUSHROOM_COW) {
			MushroomCow animal = (MushroomCow)e;
			animal.setBaby();
		} else if(type == EntityType.COW) {
			Cow animal = (Cow)e;
			animal.setBaby();
		} else if(type == EntityType.OCELOT) {
			Ocelot animal = (Ocelot)e;
			animal.setBaby();
		}
	}

	/**
	 * Every creature spawned from a spawn egg goes through makeBaby.
	 */
	@EventHandler
	public void onSpawner(CreatureSpawnEvent event) {
		if(event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER_EGG) {
			makeBaby(event.getEntity());
		}
	}

	/**
	 * A peggs egg releases its player at the impact point, an eggs egg spawns its mob there, and
	 * any other egg creates a webBomb if thrown by a player with bt.net or fired with no shooter
	 * while disableWeboutDispenser is 0.
	 */
	@EventHandler
	public void onHit(ProjectileHitEvent event) {
		if(event.getEntity() == null) {
			return;
		}

		if(event.getEntity() instanceof Egg) {
			Egg g = (Egg)event.getEntity();
			if(peggs.get(g) != null) {
				final Player p = catchedPlayers.get(peggs.get(g));
				// The peggs entry stays when no occupant is recorded; Tick drops it later.
				if(p != null) {
					portPlayerFromPoke(p, event.getEntity().getLocation());
					peggs.remove(g);
				}
			} else if(eggs.get(g) != null) {
				EntityType type = eggs.get(g);
				eggs.remove(g);
				Location l = event.getEntity().getLocation();
				LivingEntity e = (LivingEntity)event.getEntity().getWorld().spawnEntity(l, type);

				makeBaby(e, type);

				if(g.getShooter() instanceof Player) {
					Player p = (Player)g.getShooter();
					if(p.hasPermission("bt.fightmob")) {
						// Deals 0 damage to the new mob from the first nearby entity within 3
						// blocks that isn't the thrower, naming it as attacker, then stops.
						List<Entity> li = event.getEntity().getNearbyEntities(3, 3, 3);
						for(Entity a: li) {
							if(!a.equals(g.getShooter())) {
								e.damage(0, a);
								return;
							}
						}
					}
				}
			} else {
				if(g.getShooter() instanceof Player) {
					Player p = (Player)g.getShooter();

					if(p.hasPermission("bt.net")) {
						// The web goes in the block above the one at the impact point.
						final Block ntempblock = p.getWorld().getBlockAt(g.getLocation()).getRelative(BlockFace.UP);
						new webBomb(plugin, ntempblock, 20);
					}
				} else {
					if(configManager.disableWeboutDispenser == 0 && g.getShooter() == null) {
						final Block ntempblock = g.getWorld().getBlockAt(g.getLocation()).getRelative(BlockFace.UP);
						new webBomb(plugin, ntempblock, 20);
					}
				}
			}
		}
	}

	/**
	 * Two independent checks: a player hitting a player and a player hitting any other entity,
	 * each only with an empty 110 ball in hand.
	 */
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {
		if(event.getEntity() == null) {
			return;
		}

		if(event.getEntity() instanceof Player && event.getDamager() instanceof Player && !event.getEntity().isDead() && !event.isCancelled()) {
			Player p = (Player)event.getDamager();
			Player target = (Player)event.getEntity();

			if(p.getItemInHand() != null && p.getItemInHand().getType().getId() == Material.MONSTER_EGG.getId()) {
				if(p.getItemInHand().getDurability() == 110) {
					if(p.hasPermission("bt.catchPlayer")) {
						p.playEffect(event.getEntity().getLocation(), Effect.ZOMBIE_CHEW_WOODEN_DOOR, 1);
						ItemStack i = putPlayerInPoke(target);

						if(i != null) {
							event.setCancelled(true);

							// Takes one empty ball from the stack, or removes the stack when it
							// was the last one, before adding the filled ball.
							if(p.getItemInHand().getAmount() > 1) {
								p.getItemInHand().setAmount(p.getItemInHand().getAmount()-1);
							} else {
								p.getItemInHand().setDurability((short) 0);
								p.getInventory().remove(p.getItemInHand());
							}

							p.getInventory().addItem(i);

							p.sendMessage("Du hast den Spieler " + target.getDisplayName() + " eingefangen");
							target.sendMessage("Du wurdest von dem Spieler " + p.getDisplayName() + " in einen Pokeball gesperrt");
						} else {
							p.sendMessage("Alle Pokebälle sind belegt");
						}
					} else {
						p.sendMessage("Du darfst keine Spieler einfangen");
					}
				}
			}
		}

		if(!(event.getEntity() instanceof Player) && event.getDamager() instanceof Player && !event.getEntity().isDead()) {
			Player p = (Player)event.getDamager();

			if(p.getItemInHand() != null && p.getItemInHand().getType().getId() == Material.MONSTER_EGG.getId()) {
				if(p.getItemInHand().getDurability() == 110) {
					int id = getMobID(event.getEntity());
					// IDs of 0 (no known mob) are excluded, and so is anything below 50.
					if(id != 0 && id >= 50 && hasPermFor(p, id)) {
						// Only for horses is an event already cancelled by another handler
						// respected; other mobs are caught even when cancelled.
						if(id == 100 && event.isCancelled()) {
							p.sendMessage("Dieses Pferd ist gesichert");
						} else {
							p.playEffect(event.getEntity().getLocation(), Effect.ZOMBIE_CHEW_WOODEN_DOOR, 1);
							event.getEntity().remove();
							event.setCancelled(true);
							int am = p.getItemInHand().getAmount();

							// A single ball is filled in place; from a larger stack one item is
							// split off as a separate filled egg.
							if(am == 1) {
								p.getItemInHand().setDurability((short)id);
							} else {
								ItemStack is = new ItemStack(Material.MONSTER_EGG);
								is.setAmount(1);
								is.setDurability((short)id);
								p.getItemInHand().setAmount(am-1);
								p.getInventory().addItem(is);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Ops always pass; otherwise bt.catchmob_<id> grants a single ID, and bt.catchmob covers IDs
	 * below 90 while bt.catchanimal covers 90 and above, e.g. a sheep (91) needs bt.catchmob_91 or
	 * bt.catchanimal.
	 */
	public boolean hasPermFor(Player p, int i) {
		if(p.isOp()) return true;

		if(p.hasPermission("bt.catchmob_" + i)) return true;

		if(i < 90 && p.hasPermission("bt.catchmob")) return true;
		if(i >= 90 && p.hasPermission("bt.catchanimal")) return true;

		return false;
	}

	/**
	 * Subtypes are tested before their parent types (MagmaCube before Slime, CaveSpider before
	 * Spider, PigZombie before Zombie, MushroomCow before Cow) so that each gets its own ID;
	 * unmatched entities return 0.
	 */
	public int getMobID(Entity e) {
		if(e instanceof Creeper) {
			return 50;
		} else if(e instanceof Blaze) {
			return 61;
		} else if(e instanceof CaveSpider) {
			return 59;
		} else if(e instanceof Enderman) {
			return 58;
		} else if(e instanceof Ghast) {
			return 56;
		} else if(e instanceof MagmaCube) {
			return 62;
		} else if(e instanceof Silverfish) {
			return 60;
		} else if(e instanceof Skeleton) {
			return 51;
		} else if(e instanceof Slime) {
			return 55;
		} else if(e instanceof Spider) {
			return 52;
		} else if(e instanceof Witch) {
			return 66;
		} else if(e instanceof PigZombie) {
			return 57;
		} else if(e instanceof Zombie) {
			return 54;
		} else if(e instanceof Bat) {
			return 65;
		} else if(e instanceof Chicken) {
			return 93;
		} else if(e instanceof MushroomCow) {
			return 96;
		} else if(e instanceof Cow) {
			return 92;
		} else if(e instanceof Ocelot) {
			return 98;
		} else if(e instanceof Pig) {
			return 90;
		} else if(e instanceof Sheep) {
			return 91;
		} else if(e instanceof Squid) {
			return 94;
		} else if(e instanceof Wolf) {
			return 95;
		} else if(e instanceof Villager) {
			return 120;
		} else if(e instanceof Horse) {
			return 100;
		}

		return 0;
	}
}
