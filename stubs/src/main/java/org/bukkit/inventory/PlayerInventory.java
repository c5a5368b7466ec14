// Stand-in for Bukkit's PlayerInventory: 36 slots, the first being the hand, and a helmet slot.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];
	private ItemStack helmet;

	/** Puts the item into empty slots, at most 64 to a slot, and returns what does not fit under the key 0. */
	public HashMap<Integer, ItemStack> addItem(ItemStack item) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		int amount = item.getAmount();
		for (int slot = firstEmpty(); slot != -1 && amount > 0; slot = firstEmpty()) {
			contents[slot] = item.clone();
			contents[slot].setAmount(Math.min(amount, 64));
			amount -= 64;
		}
		if (amount > 0) {
			left.put(0, item.clone());
			left.get(0).setAmount(amount);
		}
		return left;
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
