// Bukkit stand-in, not the real API.
package org.bukkit;

public enum Effect {
	POTION_BREAK, CLICK1, BOW_FIRE, ZOMBIE_CHEW_WOODEN_DOOR
}
