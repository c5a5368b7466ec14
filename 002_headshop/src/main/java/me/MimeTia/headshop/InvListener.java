/*
 * Gives a player wearing a skull the skull owner's name as name tag, and optionally as list name,
 * each time they close an inventory. The names map, keyed by real player name, links the two
 * handlers. onInventoryClose adds, changes or removes the entry by comparing it with the helmet,
 * then has TagAPI resend the tag. onTag swaps in the stored name whenever that tag is sent.
 */
package me.MimeTia.headshop;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.kitteh.tag.PlayerReceiveNameTagEvent;
import org.kitteh.tag.TagAPI;

public class InvListener implements Listener {

	public static Main plugin;

	/**
	 * Maps a real player name to the owner name of the skull they wear; an entry exists only while
	 * the disguise is active.
	 */
	private Map<String, String> names = new HashMap<String, String>();

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		Player player = (Player) e.getPlayer();
		if (player.hasPermission("headshop.apply.nametag")) {
			ItemStack head = player.getInventory().getHelmet();
			String oldName = player.getName();
			if (head != null) {
				// First disguise: a skull with meta and no entry yet. When this fails for a skull
				// with meta, an entry must already exist, which the next branch relies on.
				if (head.hasItemMeta()
						&& !this.names.containsKey(oldName)
						&& head.getType() == Material.SKULL_ITEM) {
					ItemMeta headMeta = player.getInventory().getHelmet()
							.getItemMeta();
					String newName = headMeta.toString();
					String s = "SKULL_META:{meta-type=SKULL, skull-owner=";
					newName = newName.replace(s, "");
					newName = newName.replace("}", "");
					// The entry is written before refreshPlayer so that onTag, raised for the
					// resent tag, already sees the new name.
					this.names.put(oldName, newName);
					if (player.hasPermission("headshop.apply.namelist")) {
						player.setPlayerListName(newName
								+ " ");
					}
					TagAPI.refreshPlayer(player);
					if (player.hasPermission("headshop.apply.namelist")) {
						player.sendMessage(ChatColor.GREEN
								+ "Your now get list name, name tag and skin of the player "
								+ ChatColor.YELLOW + newName + ChatColor.GREEN
								+ ".");
					} else {
						player.sendMessage(ChatColor.GREEN
								+ "Your now get name tag and skin of the player "
								+ ChatColor.YELLOW + newName + ChatColor.GREEN
								+ ".");
					}
				} else if (head.hasItemMeta()
						&& head.getType() == Material.SKULL_ITEM
						&& !head.getItemMeta().toString().contains("skull-owner=" + this.names.get(oldName) + "}")) {
					// Skull changed: the stored owner no longer matches the helmet's meta string,
					// e.g. entry "Steve" against a meta ending "skull-owner=Alex}". Putting the
					// same skull back on changes nothing.
					ItemMeta headMeta = player.getInventory().getHelmet()
							.getItemMeta();
					String newName = headMeta.toString();
					String s = "SKULL_META:{meta-type=SKULL, skull-owner=";
					newName = newName.replace(s, "");
					newName = newName.replace("}", "");
					this.names.put(oldName, newName);
					if (player.hasPermission("headshop.apply.namelist")) {
						player.setPlayerListName(newName
								+ " ");
					}
					TagAPI.refreshPlayer(player);
					if (player.hasPermission("headshop.apply.namelist")) {
						player.sendMessage(ChatColor.GREEN
								+ "Your now get list name, name tag and skin of the player "
								+ ChatColor.YELLOW + newName + ChatColor.GREEN
								+ ".");
					} else {
						player.sendMessage(ChatColor.GREEN
								+ "Your now get name tag and skin of the player "
								+ ChatColor.YELLOW + newName + ChatColor.GREEN
								+ ".");
					}
				} else {
					// A skull without meta carries no owner, so the disguise is dropped.
					if (!head.hasItemMeta()
							&& head.getType() == Material.SKULL_ITEM
							&& this.names.containsKey(oldName)) {
						this.names.remove(oldName);
						if (player.hasPermission("headshop.apply.namelist")) {
							player.setPlayerListName(oldName);
						}
						TagAPI.refreshPlayer(player);
						if (player.hasPermission("headshop.apply.namelist")) {
							player.sendMessage(ChatColor.GREEN
									+ "Your list name, name tag and skin are back to normal!");
						} else {
							player.sendMessage(ChatColor.GREEN
									+ "Your name tag and skin are back to normal!");
						}
					} else {
						// Any non-skull helmet also ends the disguise; a helmet without an entry
						// is ignored.
						if (head.getType() != Material.SKULL_ITEM
								&& this.names.containsKey(oldName)) {
							this.names.remove(oldName);
							if (player.hasPermission("headshop.apply.namelist")) {
								player.setPlayerListName(oldName);
							}
							TagAPI.refreshPlayer(player);
							if (player.hasPermission("headshop.apply.namelist")) {
								player.sendMessage(ChatColor.GREEN
										+ "Your list name, name tag and skin are back to normal!");
							} else {
								player.sendMessage(ChatColor.GREEN
										+ "Your name tag and skin are back to normal!");
							}
						}
					}
				}
			}
			else if (head == null) {
				// No helmet at all: the old name is restored only if a disguise was active.
				if (this.names.containsKey(oldName)) {
					this.names.remove(oldName);
					if (player.hasPermission("headshop.apply.namelist")) {
						player.setPlayerListName(oldName);
					}
					TagAPI.refreshPlayer(player);
					if (player.hasPermission("headshop.apply.namelist")) {
						player.sendMessage(ChatColor.GREEN
								+ "Your list name, name tag and skin are back to normal!");
					} else {
						player.sendMessage(ChatColor.GREEN
								+ "Your name tag and skin are back to normal!");
					}
				}
			}
		}
	}

	@EventHandler
	public void onTag(PlayerReceiveNameTagEvent event) {
		String name = event.getNamedPlayer().getName();
		if (this.names.containsKey(name)) {
			// With usetagcolor on, the '&' codes of tagcolor become colour codes in front of the
			// name, e.g. "&c" and Steve give "§cSteve".
			if (plugin.getConfig().getBoolean("usetagcolor")) {
				event.setTag(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tagcolor")) + this.names.get(name));
			} else {
				event.setTag(this.names.get(name));
			}
		}
	}

}
