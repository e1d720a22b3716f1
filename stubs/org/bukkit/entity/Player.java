// Bukkit stand-in, not the real API.
package org.bukkit.entity;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender {
	String getName();

	String getDisplayName();

	boolean isOp();

	boolean isOnline();

	void playEffect(Location location, Effect effect, int data);

	ItemStack getItemInHand();

	PlayerInventory getInventory();

	void updateInventory();

	GameMode getGameMode();
}
