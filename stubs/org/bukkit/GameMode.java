// Bukkit stand-in, not the real API.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
