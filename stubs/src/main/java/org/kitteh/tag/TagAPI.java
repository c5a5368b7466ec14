// Stand-in for TagAPI: refreshing a player sends each other online player the tag that the handlers of PlayerReceiveNameTagEvent choose.
package org.kitteh.tag;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class TagAPI {
	public static void refreshPlayer(Player player) {
		for (Player other : Bukkit.getServer().getOnlinePlayers()) {
			if (other != player) {
				other.tags.put(player.getName(), Bukkit.getPluginManager().callEvent(new PlayerReceiveNameTagEvent(player)).getTag());
			}
		}
	}
}
