// Bukkit stand-in, not the real API.
package org.bukkit.entity;

public interface Chicken extends LivingEntity {
	void setBaby();
}
