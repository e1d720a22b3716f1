// Bukkit stand-in, not the real API.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

/**
 * Unlike Bukkit's event, this cannot be cancelled.
 */
public class CreatureSpawnEvent {
	private final LivingEntity entity;
	private final SpawnReason reason;

	public enum SpawnReason {
		NATURAL, SPAWNER_EGG
	}

	public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) {
		this.entity = entity;
		this.reason = reason;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public SpawnReason getSpawnReason() {
		return reason;
	}
}
