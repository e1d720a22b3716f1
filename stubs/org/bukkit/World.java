// Bukkit stand-in, not the real API.
package org.bukkit;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.SimpleEntity;

public class World {
	private final String name;
	private final Map<List<Integer>, Material> blocks = new HashMap<List<Integer>, Material>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Always (0, 64, 0) in this stub, while Bukkit gives the spawn point the world keeps.
	 */
	public Location getSpawnLocation() {
		return new Location(this, 0, 64, 0);
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Block getBlockAt(Location l) {
		return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ());
	}

	public Material getTypeAt(int x, int y, int z) {
		Material m = blocks.get(Arrays.asList(x, y, z));
		return m == null ? Material.AIR : m;
	}

	public void setTypeAt(int x, int y, int z, Material m) {
		blocks.put(Arrays.asList(x, y, z), m);
	}

	// a mob or an egg is a proxy of its API type over one SimpleEntity
	public <T extends Entity> T spawn(Location l, Class<T> type) {
		// Unlike Bukkit's spawn, this calls no CreatureSpawnEvent.
		SimpleEntity base = new SimpleEntity(type, l);
		T e = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, base));
		base.self = e;
		Bukkit.getServer().getEntities().add(e);
		return e;
	}

	public Entity spawnEntity(Location l, EntityType type) {
		return spawn(l, type.getEntityClass());
	}
}
