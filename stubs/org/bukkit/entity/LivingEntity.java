// Bukkit stand-in, not the real API.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
	void damage(double amount, Entity source);
}
