// Stand-in for Bukkit's ItemMeta: the meta of an item that is no skull.
package org.bukkit.inventory.meta;

public class ItemMeta implements Cloneable {
	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return "UNSPECIFIC_META:{meta-type=UNSPECIFIC}";
	}
}
