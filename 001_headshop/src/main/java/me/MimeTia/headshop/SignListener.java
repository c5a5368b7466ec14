/*
 * Validates and rewrites newly written shop signs so ClickSignListener can later sell from them.
 * Line one becomes the label, line two the amount, and line three either a head owner name or a
 * star-prefixed numeric config ID. Line four holds a price normalized to two decimals, or one
 * filled from headprice. The label turns dark blue only when every line passes; on an error it
 * stays dark red and the player gets a message naming the line. With samplehead enabled, the
 * creator receives one copy of the head as a preview.
 */
package me.MimeTia.headshop;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class SignListener implements Listener {
  /**
   * Set by Main.onEnable; supplies the ID table and the headprice and samplehead settings.
   */
  public static Main plugin;
	
	@EventHandler 
	 public void onSignCreate(SignChangeEvent sign) {
		 Player player = sign.getPlayer();
		 if(player.hasPermission("headshop.sign.create")){
			// Any of four spellings, in any case, starts a shop sign.
			if (sign.getLine(0).equalsIgnoreCase("[hs]") || sign.getLine(0).equalsIgnoreCase("[headshop]") || sign.getLine(0).equalsIgnoreCase("hs") || sign.getLine(0).equalsIgnoreCase("headshop")){
				
				// The dark red label marks an unfinished sign; only the success paths switch it to
				// dark blue, the exact text ClickSignListener requires.
				sign.setLine(0, ChatColor.DARK_RED + "[HeadShop]");
				sign.setLine(1, sign.getLine(1).replace(" ", "")); // remove space from amount
				// An amount left blank defaults to one head.
				if (sign.getLine(1).isEmpty()){
					sign.setLine(1, "1");
				}
				// The amount must be digits only with no leading zero, so 12 passes while 0 and
				// 012 are rejected.
				if (sign.getLine(1).matches("^[0-9]+$") && !sign.getLine(1).equals("0") && !sign.getLine(1).startsWith("0")) { //Line 2 amount
					sign.setLine(2, sign.getLine(2).replace(" ", "")); // remove space from head or ID
					// A leading star selects the ID path; every star in the line is removed, not
					// only the first.
					if (!sign.getLine(2).isEmpty() && sign.getLine(2).startsWith("*")){ // Line 3 head ID
						sign.setLine(2, sign.getLine(2).replace("*", ""));	//remove * from line 3
						if (sign.getLine(2).matches("^[0-9]+$")){
			              String args = sign.getLine(2);
			              if(plugin.getConfig().contains(args)){
			                    // ClickSignListener uses this dark gray color code to tell an ID
			                    // apart from a head name.
			                    sign.setLine(2, ChatColor.DARK_GRAY + args);
			                    if (!sign.getLine(3).isEmpty()){ // if line 4 exist
			                    	// Kept so the typed price can be restored when it fails the
			                    	// format check.
			                    	String old = sign.getLine(3); // store old line just in case.
			                      sign.setLine(3, sign.getLine(3).replace("$", "")); //remove $
			                      sign.setLine(3, sign.getLine(3).replace(" ", "")); //remove space
			                      // Expects digits with an optional decimal part once dollar signs
			                      // and spaces are stripped; for example "$ 2.5" becomes 2.5 and
			                      // is shown as $2.50.
			                      if (sign.getLine(3).matches("([0-9]+(\\.[0-9]+)?)+")){ // if price
			                        double d = Double.parseDouble(sign.getLine(3));
			                        DecimalFormat fmt = new DecimalFormat("0.00");
			                        String string = fmt.format(d);
			                        sign.setLine(3, "$" + string);
			    						  sign.setLine(0, ChatColor.DARK_BLUE + "[HeadShop]");
			    						  player.sendMessage(ChatColor.GREEN + "HeadShop sell-sign has been created!");
			    						  if (plugin.getConfig().getBoolean("samplehead")){
			    	                          // args holds the uncolored digits, so stripping
			    	                          // color leaves the same config key.
			    	                          String id = ChatColor.stripColor(args);
			    	                          String head = plugin.getConfig().getString(id);
			    	                          ItemStack skullItem = new ItemStack(Material.SKULL_ITEM);
			    	                          skullItem.setDurability((short) 3);
			    	                          SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();
			    	                          skullMeta.setOwner(head);
			    	                          skullItem.setItemMeta(skullMeta);
			    	                          player.getInventory().addItem(skullItem);
			    	                        }
			                      } else {
			                        sign.setLine(3, old);
			                        player.sendMessage(ChatColor.RED + "Error: Line 4 is not a valid argument.");
			                      }
			                    } else {
			                    	// A blank price line takes the raw headprice config string,
			                    	// without the two-decimal formatting.
			                    	sign.setLine(3, "$" + plugin.getConfig().getString("headprice"));
			    					sign.setLine(0, ChatColor.DARK_BLUE + "[HeadShop]");
			    					player.sendMessage(ChatColor.GREEN + "HeadShop sell-sign has been created!");
			    					if (plugin.getConfig().getBoolean("samplehead")){
		    	                          String id = ChatColor.stripColor(args);
		    	                          String head = plugin.getConfig().getString(id);
		    	                          ItemStack skullItem = new ItemStack(Material.SKULL_ITEM);
		    	                          skullItem.setDurability((short) 3);
		    	                          SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();
		    	                          skullMeta.setOwner(head);
		    	                          skullItem.setItemMeta(skullMeta);
		    	                          player.getInventory().addItem(skullItem);
		    	                        }
			                    }
			              } else {
			            	  player.sendMessage(ChatColor.RED + "Error: Line 3 the head ID does not exist!");
			                }
			            } else {
			              player.sendMessage(ChatColor.RED + "Error: Line 3 Head ID can only be an integer!");
			            }
					} else if (!sign.getLine(2).isEmpty()){ //head name must not be empty
						sign.setLine(2, sign.getLine(2).replace(" ", "")); //Line 3: head name
						if (!sign.getLine(3).isEmpty()){ // if price not empty
							String old = sign.getLine(3);
							sign.setLine(3, sign.getLine(3).replace("$", "")); //remove $
							sign.setLine(3, sign.getLine(3).replace(" ", ""));
							if (sign.getLine(3).matches("([0-9]+(\\.[0-9]+)?)+")) { //Line 4 price
								double d = Double.parseDouble(sign.getLine(3));
								DecimalFormat fmt = new DecimalFormat("0.00");
								String string = fmt.format(d);
								sign.setLine(3, "$" + string);
								sign.setLine(0, ChatColor.DARK_BLUE + "[HeadShop]");
								player.sendMessage(ChatColor.GREEN + "HeadShop sell-sign has been created!");
								if (plugin.getConfig().getBoolean("samplehead")){
			                          // The preview uses the name written on the sign rather than
			                          // a config lookup.
			                          String head = sign.getLine(2);
			                          ItemStack skullItem = new ItemStack(Material.SKULL_ITEM);
			                          skullItem.setDurability((short) 3);
			                          SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();
			                          skullMeta.setOwner(head);
			                          skullItem.setItemMeta(skullMeta);
			                          player.getInventory().addItem(skullItem);
			                        }
							} else {
								sign.setLine(3, old);
							  player.sendMessage(ChatColor.RED + "Error: Line 4 is not a valid argument.");
							}
						  } else { //if price is empty
							sign.setLine(3, "$" + plugin.getConfig().getString("headprice"));
							sign.setLine(0, ChatColor.DARK_BLUE + "[HeadShop]");
							player.sendMessage(ChatColor.GREEN + "HeadShop sell-sign has been created!");
							if (plugin.getConfig().getBoolean("samplehead")){
		                          String head = sign.getLine(2);
		                          ItemStack skullItem = new ItemStack(Material.SKULL_ITEM);
		                          skullItem.setDurability((short) 3);
		                          SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();
		                          skullMeta.setOwner(head);
		                          skullItem.setItemMeta(skullMeta);
		                          player.getInventory().addItem(skullItem);
		                        }
						  }
					} else {
						player.sendMessage(ChatColor.RED + "Error: Line 3 cannot be empty!");
					}
				} else {
					player.sendMessage(ChatColor.RED + "Error: Line 2, amount must be an integer!");
					}
				}

			    
		}
 }
}
