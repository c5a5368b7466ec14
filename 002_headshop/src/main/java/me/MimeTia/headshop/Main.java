/*
 * Acts as the plugin entry point. On enable it starts metrics, hands itself to the listeners that
 * read config, registers one instance of each listener and writes the default config. onCommand
 * handles buying heads by owner name or by config ID through a Vault economy, giving heads to
 * players as staff at no cost, and reloading the config. Every head is built the same way, as a
 * skull item whose owner is set through SkullMeta. The config supplies the price, the chat and tag
 * formats and the ID-to-owner entries.
 */
package me.MimeTia.headshop;

import java.io.IOException;
import java.util.HashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Single listener instances; their maps hold per-player state for as long as the plugin stays
	 * enabled.
	 */
	public final DeathListener dl = new DeathListener();
	public final InvListener il = new InvListener();
	public final SignListener sl = new SignListener();
	public final ClickSignListener csl = new ClickSignListener();
	public final ChatListener cl = new ChatListener();

	public final HashMap<String, ItemStack> inv = new HashMap<String, ItemStack>();

	@Override
	public void onDisable() {
		System.out.print("[HeadShop] Disabled!");
	}

	@Override
	public void onEnable() {
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		}
		
		PluginManager pm = Bukkit.getPluginManager();

		// The static plugin fields are set before registration so that the handlers can read
		// config from their first event.
		SignListener.plugin = this;
		ChatListener.plugin = this;
		InvListener.plugin = this;

		pm.registerEvents(this.dl, this);
		pm.registerEvents(this.il, this);
		pm.registerEvents(this.sl, this);
		pm.registerEvents(this.csl, this);
		pm.registerEvents(this.cl, this);
		System.out.print("[HeadShop] Enabled!");
		// copyDefaults merges the bundled default values into the loaded config and saveConfig
		// writes them to disk, so keys like headprice and chatformat exist afterwards.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// The economy is looked up on every command; the buy branches use it, while the give and
		// reload branches do not.
		Economy econ = null;
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            econ = economyProvider.getProvider();
        }

		// Buying needs a Player sender; from the console these labels fall through the later
		// checks and end with no reply.
		if ((sender instanceof Player) && commandLabel.equalsIgnoreCase("buyhead")) {
			Player player = (Player) sender;

		    if(player.hasPermission("headshop.buyhead")){
			    if(args.length == 1) {
					// One head always costs headprice, and the sale needs the balance to reach it
					// and one free inventory slot.
					Double price = this.getConfig().getDouble("headprice");
					Double money = econ.getBalance(player.getName());
					if (money >= price && player.getInventory().firstEmpty() != -1) {
						ItemStack skullItem = new ItemStack(Material.SKULL_ITEM);
						skullItem.setDurability((short) 3);
						SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();
						skullMeta.setOwner(args[0]);
						skullItem.setItemMeta(skullMeta);
						// With a free slot the single skull fits, so the full price is withdrawn
						// after adding it.
						player.getInventory().addItem(skullItem);
						econ.withdrawPlayer(player.getName(), price);
						player.sendMessage(ChatColor.GREEN + "Successfully bought a head of " + ChatColor.YELLOW + args[0] + ChatColor.GREEN + "!"); 
						for (Player p: Bukkit.getServer().getOnlinePlayers()) {
							if (p.hasPermission("headshop.notify")) {
								p.sendMessage(ChatColor.GREEN + "[HeadShop] " + player.getName() + " has just bought a head!");
							}
						}
					}
					else if(money < price){
						// Only one failure message is sent, and the money message takes precedence
						// over the full-inventory one.
						player.sendMessage(ChatColor.RED + "You do not have enough money to buy heads!");
					}
					else if(player.getInventory().firstEmpty() == -1){
						player.sendMessage(ChatColor.RED + "Your inventory is full!");
					}
				}
				else {
					player.sendMessage("/BuyHead <Name-Of-Head>");
				}
			}
			else {
				sender.sendMessage(ChatColor.RED + "You do not have enough permission to do this!");
			}
		}
		else if ((sender instanceof Player) && commandLabel.equalsIgnoreCase("buyheadid")) {
			Player player = (Player) sender;

		    if(player.hasPermission("headshop.buyheadid")){
			    if(args.length == 1) {
					Double price = this.getConfig().getDouble("headprice");
					Double money = econ.getBalance(player.getName());
					if (money >= price && player.getInventory().firstEmpty() != -1) {
						// The argument is a config key whose string value is the skull owner. The
						// money and slot checks run first, so an unknown ID is reported only to a
						// player who could afford a head and has room.
						if(this.getConfig().contains(args[0])){
							ItemStack skullItem = new ItemStack(Material.SKULL_ITEM);
							skullItem.setDurability((short) 3);
							SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();
							skullMeta.setOwner(this.getConfig().getString(args[0]));
							skullItem.setItemMeta(skullMeta);
							player.getInventory().addItem(skullItem);
							econ.withdrawPlayer(player.getName(), price);
							player.sendMessage(ChatColor.GREEN + "Successfully bought a head of " + ChatColor.YELLOW + this.getConfig().getString(args[0]) + ChatColor.GREEN + "!");
							for (Player p: Bukkit.getServer().getOnlinePlayers()) {
								if (p.hasPermission("headshop.notify")) {
									p.sendMessage(ChatColor.GREEN + "[HeadShop] " + player.getName() + " has just bought a head!");
								}
							}
						}
						else {
							player.sendMessage(ChatColor.RED + "Head ID: " + args[0] + " does not exist!");
						}

					}
					else if(money < price){
						player.sendMessage(ChatColor.RED + "You do not have enough money to buy heads!");
					}
					else if(player.getInventory().firstEmpty() == -1){
						player.sendMessage(ChatColor.RED + "Your inventory is full!");
					}
				}
				else {
					player.sendMessage("/BuyHeadID <ID>");
				}
			}
			else {
				sender.sendMessage(ChatColor.RED + "You do not have enough permission to do this!");
			}
		}
		else if(commandLabel.equalsIgnoreCase("headshop")) {
			// Reload is open to any sender with headshop.reload, console included, and accepts
			// only the single argument "reload", in any case.
			if(sender.hasPermission("headshop.reload")){
			    if(args.length == 1 && args[0].equalsIgnoreCase("reload")){
					// reloadConfig rereads the file, so later price, format and ID lookups use the
					// new values.
					reloadConfig();
					sender.sendMessage(ChatColor.GREEN + "HeadShop Config Reloaded!");
				}
				else {
					sender.sendMessage("/HeadStop Reload");
				}
			}
			else {
				sender.sendMessage(ChatColor.RED + "You do not have enough permission to do this!");
			}
		}
		else if(commandLabel.equalsIgnoreCase("givehead")) {
			if(sender.hasPermission("headshop.givehead")){
				if(args.length == 2){
					// getPlayerExact needs the full online name, so a partial name gets the
					// not-found reply.
					Player p = Bukkit.getPlayerExact(args[0]);
					if(p != null){
						if(args[1] != null){
							// Giving charges nobody; when there is no free slot, both the sender
							// and the target are told.
							if(p.getInventory().firstEmpty() != -1){
								ItemStack skullItem = new ItemStack(Material.SKULL_ITEM);
								skullItem.setDurability((short) 3);
								SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();
								skullMeta.setOwner(args[1]);
								skullItem.setItemMeta(skullMeta);
								p.getInventory().addItem(skullItem);
								sender.sendMessage(ChatColor.YELLOW + args[1] + ChatColor.GREEN + "'s head has been added to " + p.getName() + "'s inventory!");
								p.sendMessage(ChatColor.GREEN + "Received " + ChatColor.YELLOW + args[1] + ChatColor.GREEN + "'s head from staff.");
							}
							else {
								sender.sendMessage(ChatColor.RED + "Player " + p.getName() + "'s inventory is full!");
								p.sendMessage(ChatColor.RED + "Staff is trying to give you a head but your inventory is full!");
							}
						}
					}
					else {
						sender.sendMessage(ChatColor.RED + "Player " + args[0] + " not found!");
					}
				}
				else {
					sender.sendMessage("/GiveHead <Player> <Name-Of-Head>");
				}
			}
			else {
				sender.sendMessage(ChatColor.RED + "You do not have enough permission to do this!");
			}
		}
		else if(commandLabel.equalsIgnoreCase("giveheadid")) {
			if(sender.hasPermission("headshop.giveheadid")){
				if(args.length == 2){
					Player p = Bukkit.getPlayerExact(args[0]);
					if(p != null){
						if(args[1] != null){
							// The second argument is looked up as a config key whose value becomes
							// the skull's owner name.
							if(this.getConfig().contains(args[1])){
								if(p.getInventory().firstEmpty() != -1){
									ItemStack skullItem = new ItemStack(Material.SKULL_ITEM);
									skullItem.setDurability((short) 3);
									SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();
									skullMeta.setOwner(this.getConfig().getString(args[1]));
									skullItem.setItemMeta(skullMeta);
									p.getInventory().addItem(skullItem);
									String head = this.getConfig().getString(args[1]);
									sender.sendMessage(ChatColor.YELLOW + head + ChatColor.GREEN + "'s head has been added to " + p.getName() + "'s inventory!");
									p.sendMessage(ChatColor.GREEN + "Received " + ChatColor.YELLOW + head + ChatColor.GREEN + "'s head from staff.");
								}
								else {
									sender.sendMessage(ChatColor.RED + "Player " + p.getName() + "'s inventory is full!");
									p.sendMessage(ChatColor.RED + "Staff is trying to give you a head but your inventory is full!");
								}
							}
							else {
								sender.sendMessage(ChatColor.RED + "Head ID: " + args[1] + " does not exist!");
							}
						}
					}
					else {
						sender.sendMessage(ChatColor.RED + "Player " + args[0] + " not found!");
					}
				}
				else {
					sender.sendMessage("/GiveHeadID <Player> <ID>");
				}
			}
			else {
				sender.sendMessage(ChatColor.RED + "You do not have enough permission to do this!");
			}
		}
		// Returning true in every case means Bukkit never prints the command's usage line; each
		// branch sends its own usage text.
		return true;
	}
}
