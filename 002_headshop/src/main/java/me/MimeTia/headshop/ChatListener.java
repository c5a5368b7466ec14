/*
 * Replaces a permitted player's chat line with a broadcast in the configured format when that
 * player wears a skull helmet, showing the skull's owner name in place of the sender's.
 */
package me.MimeTia.headshop;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class ChatListener implements Listener {
	public static Main plugin;

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();
		if (player.hasPermission("headshop.apply.namechat")
				&& player.getInventory().getHelmet() != null
				&& player.getInventory().getHelmet().hasItemMeta()
				&& player.getInventory().getHelmet().getType() == Material.SKULL_ITEM) {
			ItemMeta headMeta = player.getInventory().getHelmet()
					.getItemMeta();
			// The skull owner is taken from the meta's string form
			String meta = headMeta.toString();
			// Stripping this prefix and every '}' leaves the owner, e.g.
			// "SKULL_META:{meta-type=SKULL, skull-owner=Steve}" becomes "Steve".
			String s = "SKULL_META:{meta-type=SKULL, skull-owner=";
			meta = meta.replace(s, "");
			meta = meta.replace("}", "");
			// The original message is cancelled so that only the reformatted broadcast appears.
			event.setCancelled(true);
			String m = event.getMessage();
			String nm = plugin.getConfig().getString("chatformat");
			nm = ChatColor.translateAlternateColorCodes('&', nm);
			// {p} is replaced before {m}, so format "&7[{p}] {m}" with owner Steve and message
			// "hi" gives "§7[Steve] hi", and a "{p}" typed in the message stays literal.
			nm = nm.replace("{p}", meta).replace("{m}", m);
			Bukkit.broadcastMessage(nm);
		}

	}

}
