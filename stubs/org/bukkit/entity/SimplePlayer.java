// Minecraft server stand-in, not the real thing.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class SimplePlayer extends SimpleEntity implements Player {
	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> messages = new ArrayList<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op;
	private GameMode gameMode = GameMode.SURVIVAL;

	public SimplePlayer(String name, Location at) {
		super(Player.class, at);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean isOnline() {
		return Arrays.asList(Bukkit.getServer().getOnlinePlayers()).contains(this);
	}

	// an op holds every permission
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void addPermission(String... granted) {
		permissions.addAll(Arrays.asList(granted));
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}

	/**
	 * Does nothing, whereas Bukkit sends the effect to the player's client.
	 */
	public void playEffect(Location location, Effect effect, int data) {
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Does nothing; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}
}
