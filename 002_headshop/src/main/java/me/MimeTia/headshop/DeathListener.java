/*
 * Keeps a skull helmet through death for players with headshop.keep. On death the helmet is stored
 * in a map keyed by player name and taken out of the drops; on respawn it is put back on and the
 * entry removed. Both events check the permission, so an entry stays stored until a respawn where
 * the player holds it.
 */
package me.MimeTia.headshop;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class DeathListener implements Listener {

	public final HashMap<String, ItemStack> inv = new HashMap<String, ItemStack>();

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		Player player = e.getEntity();
		if (player.hasPermission("headshop.keep")) {
			if (player.getInventory().getHelmet() != null && player.getInventory()
					.getHelmet().getType() == Material.SKULL_ITEM) {
				ItemStack head = player.getInventory().getHelmet();
				this.inv.put(player.getName(), head);
				e.getDrops().remove(head);
			}
		}
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player player = e.getPlayer();
		if (player.hasPermission("headshop.keep")) {
			if (this.inv.containsKey(e.getPlayer().getName())) {
				ItemStack head = this.inv.get(e.getPlayer().getName());
				e.getPlayer().getInventory().setHelmet(head);
				this.inv.remove(e.getPlayer().getName());
			}
		}
	}

}
