// Stand-in for the Bukkit server (the Minecraft server is a host program that is not rebuilt): it loads a plug-in from its jar
// or classes folder as a server does, keeps the players, the commands of plugin.yml, the services and an economy, and
// turns what players do into the events the plug-in's listeners take.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.kitteh.tag.TagAPI;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final MemoryEconomy economy = new MemoryEconomy();
	public final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}

		public boolean hasPermission(String node) {
			return true;
		}
	};
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private JavaPlugin plugin;

	/** A server whose plug-ins keep their data in plugins/NAME/ under the folder. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
		servicesManager.register(Economy.class, economy);
	}

	/** Reads plugin.yml, loads the main class with a class loader of its own, registers the commands and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
			Object usage = entry.getValue().get("usage");
			commands.put(entry.getKey().toLowerCase(), new Command(usage == null ? "/" + entry.getKey() : usage.toString()));
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), loader.findResource("config.yml"));
		plugin.onEnable();
		System.out.println();
		return plugin;
	}

	public void stop() {
		plugin.onDisable();
		System.out.println();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayerExact(String name) {
		return players.get(name);
	}

	/** A player joins, and is sent the name tags of the others as they are sent theirs. */
	public Player join(String name) {
		Player player = new Player(name);
		players.put(name, player);
		for (Player other : players.values()) {
			TagAPI.refreshPlayer(other);
		}
		return player;
	}

	/** A command line, without its slash, typed by a player or the console. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage().replace("<command>", words[0]));
			}
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			System.out.println("Exception executing command '" + line + "': " + e);
		}
	}

	public void chat(Player player, String message) {
		if (!pluginManager.callEvent(new AsyncPlayerChatEvent(player, message)).isCancelled()) {
			Bukkit.broadcastMessage("<" + player.getName() + "> " + message);
		}
	}

	/** A player places a sign and writes its four lines; the sign keeps them as the listeners leave them. */
	public Block placeSign(Player player, String... lines) {
		Sign sign = new Sign();
		SignChangeEvent event = pluginManager.callEvent(new SignChangeEvent(player, lines.clone()));
		for (int i = 0; i < 4; i++) {
			sign.setLine(i, event.getLine(i));
		}
		return new Block(Material.SIGN_POST, sign);
	}

	public void click(Player player, Block block) {
		pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
	}

	/** In the inventory screen, the item in hand and the helmet change places; then the screen is closed. */
	public void wear(Player player) {
		PlayerInventory inventory = player.getInventory();
		ItemStack helmet = inventory.getHelmet();
		inventory.setHelmet(inventory.getItem(0));
		inventory.setItem(0, helmet);
		pluginManager.callEvent(new InventoryCloseEvent(player));
	}

	/** A player dies, dropping the inventory and helmet less what the listeners keep; returns the drops. */
	public List<ItemStack> die(Player player) {
		PlayerInventory inventory = player.getInventory();
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack item : inventory.getContents()) {
			if (item != null) {
				drops.add(item);
			}
		}
		if (inventory.getHelmet() != null) {
			drops.add(inventory.getHelmet());
		}
		pluginManager.callEvent(new PlayerDeathEvent(player, drops));
		inventory.clear();
		return drops;
	}

	public void respawn(Player player) {
		pluginManager.callEvent(new PlayerRespawnEvent(player));
	}
}
