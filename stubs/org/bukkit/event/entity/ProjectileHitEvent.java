// Bukkit stand-in, not the real API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class ProjectileHitEvent {
	private final Entity entity;

	public ProjectileHitEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
