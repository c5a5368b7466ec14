// Stand-in for Bukkit's PlayerInventory: 36 slots, the first being the hand, and a helmet slot.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];
	private ItemStack helmet;

	public void addItem(ItemStack item) {
		int slot = firstEmpty();
		if (slot != -1) {
			contents[slot] = item;
		}
	}

	public int firstEmpty() {
		return Arrays.asList(contents).indexOf(null);
	}

	public ItemStack[] getContents() {
		return contents;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	public void clear() {
		Arrays.fill(contents, null);
		helmet = null;
	}
}
