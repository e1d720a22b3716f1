// Bukkit stand-in, not the real API.
package org.bukkit.entity;

public enum EntityType {
	CREEPER(Creeper.class), SKELETON(Skeleton.class), SPIDER(Spider.class), ZOMBIE(Zombie.class), SLIME(Slime.class),
	GHAST(Ghast.class), PIG_ZOMBIE(PigZombie.class), ENDERMAN(Enderman.class), CAVE_SPIDER(CaveSpider.class),
	SILVERFISH(Silverfish.class), BLAZE(Blaze.class), MAGMA_CUBE(MagmaCube.class), BAT(Bat.class), WITCH(Witch.class),
	PIG(Pig.class), SHEEP(Sheep.class), COW(Cow.class), CHICKEN(Chicken.class), SQUID(Squid.class), WOLF(Wolf.class),
	/**
	 * Far fewer types than Bukkit's enum; UNKNOWN has a null class there too.
	 */
	MUSHROOM_COW(MushroomCow.class), OCELOT(Ocelot.class), HORSE(Horse.class), VILLAGER(Villager.class), UNKNOWN(null);

	private final Class<? extends Entity> type;

	EntityType(Class<? extends Entity> type) {
		this.type = type;
	}

	public Class<? extends Entity> getEntityClass() {
		return type;
	}
}
