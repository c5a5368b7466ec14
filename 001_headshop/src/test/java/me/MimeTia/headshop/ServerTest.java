package me.MimeTia.headshop;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the plug-in from its own plugin.yml and classes into a stand-in server in a temporary folder.
 */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected Server server;

	@Before
	public void load() throws Exception {
		// The Server constructor also registers the economy and becomes the server that Bukkit
		// returns, so the plug-in sees this instance.
		server = new Server(folder.getRoot());
		server.load(new File("target/classes"));
	}

	protected Path config() {
		// The HeadShop folder is named after the plug-in in plugin.yml, because Server.load builds
		// plugins/NAME from it.
		return folder.getRoot().toPath().resolve("plugins/HeadShop/config.yml");
	}

	protected String configText() throws Exception {
		return new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
	}

	/** Edits the written config.yml, then reloads it as staff would. */
	protected void editConfig(String from, String to) throws Exception {
		// This is a plain text replace. If from is not in the file, the file is left as it was and
		// no error is raised, so from must match the written YAML exactly.
		Files.write(config(), configText().replace(from, to).getBytes(StandardCharsets.UTF_8));
		server.dispatch(server.console, "headshop reload");
	}

	/**
	 * The nodes go straight into the player's permission set, and the balance is set even when it
	 * is 0.
	 */
	protected Player join(String name, double money, String... nodes) {
		Player player = server.join(name);
		player.permissions.addAll(Arrays.asList(nodes));
		server.economy.set(name, money);
		return player;
	}

	protected static void fill(Player player) {
		// The tests treat these 36 helmets as filling slots 0 to 35. SignTest relies on this when
		// it empties slot 35 afterwards.
		for (int i = 0; i < 36; i++) {
			player.getInventory().addItem(new ItemStack(Material.DIAMOND_HELMET));
		}
	}

	protected static String last(Player player) {
		// This throws if the player has had no message yet.
		return player.messages.get(player.messages.size() - 1);
	}

	protected static String owner(ItemStack item) {
		// A skull's owner is compared through its meta's toString, so skull must build exactly the
		// same text.
		return item.getItemMeta().toString();
	}

	protected static String skull(String owner) {
		return "SKULL_META:{meta-type=SKULL, skull-owner=" + owner + "}";
	}
}
