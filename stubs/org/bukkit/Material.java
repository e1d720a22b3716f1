// Bukkit stand-in, not the real API.
package org.bukkit;

public enum Material {
	/**
	 * Only four of Bukkit's materials exist here, so getMaterial returns null for every other id.
	 */
	AIR(0), WEB(30), FIRE(51), MONSTER_EGG(383);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
