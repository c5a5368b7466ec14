// The console of the stand-in server: loads the plug-in jar it is given, then reads one line for each thing a player,
// the console or the server does, until "stop" or the end of input.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Console {
	private static final String HELP = "Lines: join NAME | op NAME | perm NAME NODE | money NAME AMOUNT | NAME: /COMMAND ARGS | NAME: TEXT"
			+ " | /COMMAND ARGS | sign NAME L1|L2|L3|L4 | click NAME | wear NAME | die NAME | look NAME | stop";

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		Block sign = null;
		String line;
		while ((line = in.readLine()) != null && !(line = line.trim()).equals("stop")) {
			String[] words = line.split(" ", 3);
			Player player = server.getPlayerExact(words.length > 1 ? words[1] : "");
			Player speaker = server.getPlayerExact(words[0].replaceAll(":$", ""));
			try {
				if (line.startsWith("/")) {
					server.dispatch(server.console, line.substring(1));
				} else if (words[0].endsWith(":") && speaker != null) {
					String text = line.substring(words[0].length()).trim();
					if (text.startsWith("/")) {
						server.dispatch(speaker, text.substring(1));
					} else {
						server.chat(speaker, text);
					}
				} else if (words[0].equals("join") && words.length == 2) {
					server.join(words[1]);
				} else if (player == null) {
					System.out.println(HELP);
				} else if (words[0].equals("op")) {
					player.op = true;
				} else if (words[0].equals("perm") && words.length == 3) {
					player.permissions.add(words[2]);
				} else if (words[0].equals("money") && words.length == 3) {
					server.economy.set(player.getName(), Double.parseDouble(words[2]));
				} else if (words[0].equals("sign")) {
					sign = server.placeSign(player, Arrays.copyOf(((words.length == 3 ? words[2] : "") + "|||").split("\\|", -1), 4));
					System.out.println("sign: " + String.join("|", ((Sign) sign.getState()).getLines()));
				} else if (words[0].equals("click") && sign != null) {
					server.click(player, sign);
				} else if (words[0].equals("wear")) {
					server.wear(player);
				} else if (words[0].equals("die")) {
					System.out.println(player.getName() + " dropped " + server.die(player));
					server.respawn(player);
				} else if (words[0].equals("look")) {
					look(server, player);
				} else {
					System.out.println(HELP);
				}
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		server.stop();
	}

	private static void look(Server server, Player player) {
		ItemStack[] contents = player.getInventory().getContents();
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null) {
				System.out.println(player.getName() + " slot " + slot + ": " + contents[slot]);
			}
		}
		System.out.println(player.getName() + " helmet: " + player.getInventory().getHelmet());
		System.out.println(player.getName() + " list name: " + player.getPlayerListName() + ", balance: " + server.economy.getBalance(player.getName()));
		for (Player other : server.getOnlinePlayers()) {
			if (other != player) {
				System.out.println(other.getName() + " sees over " + player.getName() + ": " + other.tags.get(player.getName()));
			}
		}
	}
}
