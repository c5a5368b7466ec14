// Stand-in for Bukkit's SkullMeta: a skull's owner, printed in the meta's text form.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String owner;

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public String toString() {
		return "SKULL_META:{meta-type=SKULL" + (owner == null ? "" : ", skull-owner=" + owner) + "}";
	}
}
