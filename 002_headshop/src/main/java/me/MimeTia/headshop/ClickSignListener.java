/*
 * Sells player heads from signs whose first line is "[HeadShop]" in dark blue. A right-click by a
 * permitted player reads the amount, owner name and unit price from the other three lines, then
 * checks the Vault balance and a free slot. It adds the skulls, charges only for those that fit,
 * confirms to the buyer and tells players holding the notify permission.
 */
package me.MimeTia.headshop;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.RegisteredServiceProvider;

public class ClickSignListener implements Listener {

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if (player.hasPermission("headshop.sign.use") && event.getAction() == Action.RIGHT_CLICK_BLOCK){
			Block b = event.getClickedBlock();
			if(b.getType() == Material.SIGN_POST || b.getType() == Material.WALL_SIGN){
				Sign sign = (Sign)b.getState();
				String[] lines = sign.getLines();
				if(lines[0].equals(ChatColor.DARK_BLUE + "[HeadShop]")){
					Economy econ = null;
					RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
					if (economyProvider != null) {
				        econ = economyProvider.getProvider();
				    }
					
					// The second line must be a plain integer and the fourth a number with
					// optional '$' signs; e.g. amount 4 and "$2.5" give a total of 10.0.
					Integer amt = Integer.parseInt(lines[1]);
					String head = lines[2];
					Double cost = Double.parseDouble(lines[3].replace("$", ""));
					Double total = cost * amt;
					Double money = econ.getBalance(player.getName());
					// One empty slot is enough; the skulls that do not fit are not charged.
					if(money >= total && player.getInventory().firstEmpty() != -1){
						ItemStack skullItem = new ItemStack(Material.SKULL_ITEM, amt);
						skullItem.setDurability((short) 3);
						SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();
						skullMeta.setOwner(head);
						skullItem.setItemMeta(skullMeta);
						// addItem returns the stacks that did not fit, keyed by argument index, so
						// key 0 holds this single stack's leftover, or null when everything fit.
						ItemStack left = player.getInventory().addItem(skullItem).get(0);
						// With amount 5, cost 2.0 and 2 left over, the player pays 2.0 * 3 = 6.0
						// instead of 10.0.
						econ.withdrawPlayer(player.getName(), left == null ? total : cost * (amt - left.getAmount()));
						player.updateInventory();
						player.sendMessage(ChatColor.GREEN + "Successfully bought a head of " + ChatColor.YELLOW + head + ChatColor.GREEN + "!"); 
						for (Player p: Bukkit.getServer().getOnlinePlayers()) {
							if (p.hasPermission("headshop.notify")) {
								p.sendMessage(ChatColor.GREEN + "[HeadShop] " + player.getName() + " has just bought a head!");
							}
						}
						return;
					}
					else if(money < total){
						// Reached only after the purchase check failed; balance is tested first,
						// so a player lacking both money and room sees only the money message.
						player.sendMessage(ChatColor.RED + "You do not have enough money to buy heads!");
					}
					else if(player.getInventory().firstEmpty() == -1){
						player.sendMessage(ChatColor.RED + "Your inventory is full!");
					}
				}
			}
		}
		
	}

}
