// Minecraft server stand-in, not the real thing.
package org.bukkit.entity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

// The server's entity. A player is one; a mob or an egg is a proxy of its API type over one.
public class SimpleEntity implements LivingEntity, InvocationHandler {
	public Entity self = this;
	private final Class<?> kind;
	private final long born = Bukkit.getServer().getTick();
	private Location location;
	private boolean dead, baby;
	private LivingEntity shooter;
	private Entity lastDamager;

	public SimpleEntity(Class<?> kind, Location location) {
		this.kind = kind;
		this.location = location;
	}

	public static SimpleEntity of(Entity e) {
		return e instanceof SimpleEntity ? (SimpleEntity) e : (SimpleEntity) Proxy.getInvocationHandler(e);
	}

	@Override
	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		if (m.getName().equals("equals")) {
			return proxy == args[0];
		}
		try {
			return getClass().getMethod(m.getName(), m.getParameterTypes()).invoke(this, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	public EntityType getType() {
		for (EntityType t : EntityType.values()) {
			if (t.getEntityClass() == kind) {
				return t;
			}
		}
		return EntityType.UNKNOWN;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		location = to;
		return true;
	}

	public void remove() {
		dead = true;
		Bukkit.getServer().getEntities().remove(self);
	}

	public boolean isDead() {
		return dead;
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity e : Bukkit.getServer().getEntities()) {
			Location l = e.getLocation();
			if (e != self && l.getWorld() == getWorld() && Math.abs(l.getX() - location.getX()) <= x
					&& Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) {
				near.add(e);
			}
		}
		return near;
	}

	public int getTicksLived() {
		return (int) (Bukkit.getServer().getTick() - born);
	}

	/**
	 * Empty in this stub: the entity does not move, unlike Bukkit.
	 */
	public void setVelocity(Vector velocity) {
	}

	/**
	 * Only the source is kept. The amount is ignored, so no health is lost and nothing dies,
	 * unlike Bukkit.
	 */
	public void damage(double amount, Entity source) {
		lastDamager = source;
	}

	public Entity getLastDamager() {
		return lastDamager;
	}

	public void setShooter(LivingEntity shooter) {
		this.shooter = shooter;
	}

	public LivingEntity getShooter() {
		return shooter;
	}

	public void setBaby() {
		baby = true;
	}

	public boolean isBaby() {
		return baby;
	}
}
