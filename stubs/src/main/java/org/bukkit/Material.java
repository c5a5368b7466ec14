// Stand-in for Bukkit's Material: the item and block types the plug-in and the stand-in server use.
package org.bukkit;

public enum Material {
	AIR, SKULL_ITEM, SIGN_POST, WALL_SIGN, DIAMOND_HELMET
}
