// Bukkit stand-in, not the real API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Same-place blocks are unequal here, unlike Bukkit's, which compare world and coordinates.
 */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face.getModX(), face.getModY(), face.getModZ());
	}

	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	public Material getType() {
		return world.getTypeAt(x, y, z);
	}

	public boolean setTypeId(int id) {
		world.setTypeAt(x, y, z, Material.getMaterial(id));
		return true;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}
}
