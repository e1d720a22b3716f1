// Bukkit stand-in, not the real API.
package org.bukkit.plugin;

/**
 * Declares no methods, unlike Bukkit's Plugin.
 */
public interface Plugin {
}
