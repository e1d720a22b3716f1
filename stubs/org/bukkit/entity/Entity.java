// Bukkit stand-in, not the real API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
	EntityType getType();

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	void remove();

	boolean isDead();

	List<Entity> getNearbyEntities(double x, double y, double z);

	int getTicksLived();

	void setVelocity(Vector velocity);
}
