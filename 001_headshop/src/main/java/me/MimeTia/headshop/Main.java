/*
 * Plugin entry point that wires the listeners to the shared instance and handles the head
 * commands. On enable it hands itself to the listeners through their static plugin fields,
 * registers them, and writes default config values to disk. onCommand dispatches on the command
 * label through one else-if chain. The chain covers buying a head by name or by config ID against
 * the Vault balance at the configured headprice, reloading the config, giving heads to a named
 * online player, and selling the held stack at headpricesell. The config doubles as a table from
 * numeric head ID to owner name, read here and by the sign listeners.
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
	
	//Listeners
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
		//start metrics
		try {
		    // A metrics startup failure is swallowed so the plugin still enables without it.
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
			// Metrics could not be started; ignored
		}
		
    PluginManager pm = Bukkit.getPluginManager();
    
  //give listeners access to main class
    SignListener.plugin = this;
    ChatListener.plugin = this;
    InvListener.plugin = this;
    ClickSignListener.plugin = this;
    
    //register events
    pm.registerEvents(dl, this);
    pm.registerEvents(il, this);
    pm.registerEvents(sl, this);
    pm.registerEvents(csl, this);
    pm.registerEvents(cl, this);
    
    System.out.print("[HeadShop] Enabled!");
    
    //copy config
    getConfig().options().copyDefaults(true);
    saveConfig();
    
	}
	
	/*  Handles all plugin commands */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// The economy provider is looked up on every command; econ stays null when no Vault
		// economy is registered.
		Economy econ = null;
	    RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
	    if (economyProvider != null) {
	    	econ = economyProvider.getProvider();
	    }
	    
	    /*  Buy head by player name  */
	    // Don't run if is not type of player or command is not buyhead
		if (sender instanceof Player && commandLabel.equalsIgnoreCase("buyhead")){
			Player player = ((Player) sender);
			if(player.hasPermission("headshop.buyhead")){
			//Expect exactly one argument
		    if(args.length == 1){
		    	// Each head costs the flat configured price; a missing headprice key reads as 0.
		    	Double price = getConfig().getDouble("headprice");
		    	Double money =  econ.getBalance(player.getName());
		    	
		    	// The purchase goes through only if the balance covers the price and at least one
		    	// slot is empty; otherwise the first failing condition is reported.
		    	if(money >= price && player.getInventory().firstEmpty() != -1){
		    	 // Data value 3 makes the skull a player head whose owner is the typed name.
		    	 ItemStack skullItem = new ItemStack(Material.SKULL_ITEM);
                 skullItem.setDurability((short) 3);
                 SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();
                 skullMeta.setOwner(args[0]);
                 skullItem.setItemMeta(skullMeta);

                 player.getInventory().addItem(skullItem);
                 econ.withdrawPlayer(player.getName(), price);
                 player.sendMessage(ChatColor.GREEN + "Successfully bought a head of " + ChatColor.YELLOW + args[0] + ChatColor.GREEN + "!");
                 
                 for( Player p : Bukkit.getServer().getOnlinePlayers()){
                   if(p.hasPermission("headshop.notify")){
                     p.sendMessage(ChatColor.GREEN + "[HeadShop] " + player.getName() + " has just bought a head!");
                   }
                 }
		  	    	} else if (money < price){
		  	    	player.sendMessage(ChatColor.RED + "You do not have enough money to buy heads!");
		  	    	} else if (player.getInventory().firstEmpty() == -1){
		  	    		player.sendMessage(ChatColor.RED + "Your inventory is full!");
		  	    	}
		  	    	// Returning true after handling suppresses the usage text Bukkit would print
		  	    	// for a false result.
		  	    	return true;
		    } else {
		    	player.sendMessage("/BuyHead <Name-Of-Head>");
		    }
	       } else {
	         sender.sendMessage(ChatColor.RED + "You do not have enough permission to do this!");
	       }
		} else 
		
		/*  Buy head by id  */
		// Don't run if is not type of player or command is not buyheadid
		if (sender instanceof Player && commandLabel.equalsIgnoreCase("buyheadid")){
			Player player = ((Player) sender);
			if(player.hasPermission("headshop.buyheadid")){
		    if(args.length == 1){
		    	Double price = getConfig().getDouble("headprice");
		    	Double money =  econ.getBalance(player.getName());
		    	
		    	if(money >= price && player.getInventory().firstEmpty() != -1){
		    	 // The argument is a config key whose value is the owner name used for the skull
		    	 // and the message; the key is only checked after the balance and free-slot test
		    	 // has passed.
		    	 if (getConfig().contains(args[0])){
		    	 ItemStack skullItem = new ItemStack(Material.SKULL_ITEM);
                 skullItem.setDurability((short) 3);
                 SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();
                 skullMeta.setOwner(getConfig().getString(args[0]));
                 skullItem.setItemMeta(skullMeta);

                 player.getInventory().addItem(skullItem);
                 econ.withdrawPlayer(player.getName(), price);
                 player.sendMessage(ChatColor.GREEN + "Successfully bought a head of " + ChatColor.YELLOW + getConfig().getString(args[0]) + ChatColor.GREEN + "!");
                 
                 for( Player p : Bukkit.getServer().getOnlinePlayers()){
                   if(p.hasPermission("headshop.notify")){
                     p.sendMessage(ChatColor.GREEN + "[HeadShop] " + player.getName() + " has just bought a head!");
                   }
                 }
		    	 } else {
		    		 player.sendMessage(ChatColor.RED + "Head ID: " + args[0] + " does not exist!");
		    	 }
		  	    	} else if (money < price){
		  	    	player.sendMessage(ChatColor.RED + "You do not have enough money to buy heads!");
		  	    	} else if (player.getInventory().firstEmpty() == -1){
		  	    		player.sendMessage(ChatColor.RED + "Your inventory is full!");
		  	    	}
		  	    	return true;
		    } else {
		    	player.sendMessage("/BuyHeadID <ID>");
		    }
	       } else {
	         sender.sendMessage(ChatColor.RED + "You do not have enough permission to do this!");
	       }
		}
		  else
	    	  /*  Reload Config */
		  if (commandLabel.equalsIgnoreCase("headshop")){
			  if (sender.hasPermission("headshop.reload")){
			    if(args.length != 1 || !args[0].equalsIgnoreCase("reload")){
		    	  sender.sendMessage("/HeadStop Reload");
		      } else {
		    	  // reloadConfig rereads the file, so new head IDs and prices take effect for
		    	  // later commands and sign clicks without a restart.
		    	  reloadConfig();
		    	  sender.sendMessage(ChatColor.GREEN + "HeadShop Config Reloaded!");
		      }
			  } else {
			    sender.sendMessage(ChatColor.RED + "You do not have enough permission to do this!");  
			  }
		  } else	  
	    /*  Give player head by head name  */
		if (commandLabel.equalsIgnoreCase("givehead")){
			if(sender.hasPermission("headshop.givehead")){
		   if(args.length == 2){
		    Player p = Bukkit.getServer().getPlayerExact(args[0]); //p = player1
		    if (p != null){ // if player1 found
		    	if (args[1] != null){
		    		// The free-slot check is on the receiving player, and no money changes hands.
		    		if(p.getInventory().firstEmpty() != -1){
		    			ItemStack skullItem = new ItemStack(Material.SKULL_ITEM);
		                 skullItem.setDurability((short) 3);
		                 SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta(); // prepare skull
		                 skullMeta.setOwner(args[1]); //change name
		                 skullItem.setItemMeta(skullMeta); //tag skull with new name
		                 
		                 p.getInventory().addItem(skullItem);
		                 sender.sendMessage(ChatColor.YELLOW + args[1] + ChatColor.GREEN + "'s head has been added to " + p.getName() + "'s inventory!");
		    			p.sendMessage(ChatColor.GREEN + "Received " + ChatColor.YELLOW + args[1] + ChatColor.GREEN + "'s head from staff.");
		    		} else {
		    			sender.sendMessage(ChatColor.RED + "Player " + p.getName() + "'s inventory is full!");
		    			p.sendMessage(ChatColor.RED + "Staff is trying to give you a head but your inventory is full!");
		    		}
		    		
		    	}
		    } else {
		    	sender.sendMessage(ChatColor.RED + "Player " + args[0] + " not found!");
		    }
		}
		   else {
		    	sender.sendMessage("/GiveHead <Player> <Name-Of-Head>");
		    }
		   } else {
	  	 sender.sendMessage(ChatColor.RED + "You do not have enough permission to do this!");
		   }
		}
		else
	    /*  Give player head by head ID  */
		if (sender instanceof Player && commandLabel.equalsIgnoreCase("giveheadid")){
			Player player = ((Player) sender);
			if(player.hasPermission("headshop.giveheadid")){
		   if(args.length == 2){
		    Player p = Bukkit.getServer().getPlayerExact(args[0]); //p = player1
		    if (p != null){ // if player1 found
		    	if (args[1] != null){
		    		// An unknown ID is reported before the receiver's inventory is checked.
		    		if (getConfig().contains(args[1])){
		    			if(p.getInventory().firstEmpty() != -1){
					    	 ItemStack skullItem = new ItemStack(Material.SKULL_ITEM);
			                 skullItem.setDurability((short) 3);
			                 SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();
			                 skullMeta.setOwner(getConfig().getString(args[1]));
			                 skullItem.setItemMeta(skullMeta);

			                 p.getInventory().addItem(skullItem);
			                 String head = getConfig().getString(args[1]);
			                 sender.sendMessage(ChatColor.YELLOW + head + ChatColor.GREEN + "'s head has been added to " + p.getName() + "'s inventory!");
			                 p.sendMessage(ChatColor.GREEN + "Received " + ChatColor.YELLOW + head + ChatColor.GREEN + "'s head from staff.");
		    			} else {
		    				sender.sendMessage(ChatColor.RED + "Player " + p.getName() + "'s inventory is full!");
			    			p.sendMessage(ChatColor.RED + "Staff is trying to give you a head but your inventory is full!");
		    			}
		    		} else {
		    			sender.sendMessage(ChatColor.RED + "Head ID: " + args[1] + " does not exist!");
		    		}
		    	}
		    } else {
		    	sender.sendMessage(ChatColor.RED + "Player " + args[0] + " not found!");
		    }
		}
		  else {
		    	sender.sendMessage("/GiveHeadID <Player> <ID>");
		    }
	    	} else {
	  	 sender.sendMessage(ChatColor.RED + "You do not have enough permission to do this!");
	    	} 
		}
	   else
	  	 /*  Sell head  */
		  if (sender instanceof Player && commandLabel.equalsIgnoreCase("sellhead")){
			  Player player = ((Player) sender);
			  // The permission node checked here is sellhead, without the headshop prefix used by
			  // the other commands.
			  if (player.hasPermission("sellhead")){
				  // Only the material is compared, not the skull's data value or owner.
				  if (player.getItemInHand().getType() == Material.SKULL_ITEM){
				    // The whole held stack is sold: 5 heads at a headpricesell of 10.0 deposit
				    // 50.0.
				    Integer amount = player.getItemInHand().getAmount();
				    Double sellprice = getConfig().getDouble("headpricesell");
				    Double total = amount * sellprice;
				    // The hand is cleared before the deposit, and the total is printed
				    // unformatted, such as 50.0.
				    player.setItemInHand(null);
				    econ.depositPlayer(player.getName(), total);
				    player.sendMessage(ChatColor.GREEN + "$" + ChatColor.YELLOW + total + ChatColor.GREEN + " has been added to your account!");
				  } else {
					  player.sendMessage(ChatColor.RED + "Item in your hand is not type of head.");  
				  }
			  } else {
				  player.sendMessage(ChatColor.RED + "You do not have enough permission to do this!");
			  }
		  }
		// Reached by every branch that did not return earlier, including unknown labels and
		// console senders of player-only commands, which get no reply.
		return true;
	}
}
