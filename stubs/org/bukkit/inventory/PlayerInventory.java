// Bukkit stand-in, not the real API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

// keeps the very stacks it is given; the hand holds one of them, or is an AIR stack
public class PlayerInventory {
	private final List<ItemStack> items = new ArrayList<ItemStack>();
	private ItemStack hand;

	/**
	 * Unlike Bukkit, never merges into similar stacks.
	 */
	public void addItem(ItemStack item) {
		items.add(item);
	}

	public void remove(ItemStack item) {
		items.remove(item);
		if (hand == item) {
			hand = null;
		}
	}

	public List<ItemStack> getItems() {
		return items;
	}

	public ItemStack getItemInHand() {
		return hand == null ? new ItemStack(Material.AIR) : hand;
	}

	public void setItemInHand(ItemStack item) {
		if (!items.contains(item)) {
			items.add(item);
		}
		hand = item;
	}
}
