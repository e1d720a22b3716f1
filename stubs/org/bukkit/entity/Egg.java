// Bukkit stand-in, not the real API.
package org.bukkit.entity;

public interface Egg extends Entity {
	void setShooter(LivingEntity shooter);

	LivingEntity getShooter();
}
