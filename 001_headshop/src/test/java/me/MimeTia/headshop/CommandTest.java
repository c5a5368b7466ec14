package me.MimeTia.headshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class CommandTest extends ServerTest {
	@Test
	public void enableWritesTheDefaultsAndKeepsValuesAlreadyThere() throws Exception {
		// Enabling the plug-in must have written the whole default config, including the head with
		// ID 1 and the chat format key.
		String text = configText();
		assertTrue(text, text.contains("headprice: 100.0") && text.contains("'1': Notch") && text.contains("chatformat:"));

		// Keeping only one edited key tests both halves of the load: a value already in the file
		// is kept, and each key missing from the file is filled in from the defaults.
		Files.write(config(), "headprice: 7.5\n".getBytes(StandardCharsets.UTF_8));
		// The Server constructor makes this new server the one Bukkit returns, but the field
		// server still holds the first one, and that is the one stopped below.
		new Server(folder.getRoot()).load(new File("target/classes"));
		text = configText();
		assertTrue(text, text.contains("headprice: 7.5") && text.contains("headpricesell: 50.0"));

		// The disable message is only printed, so standard output is captured around stop and then
		// restored.
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		server.stop();
		System.setOut(console);
		assertTrue(printed.toString().contains("[HeadShop] Disabled!"));
	}

	@Test
	public void buyheadTakesThePriceGivesTheSkullAndNotifies() {
		Player steve = join("Steve", 250, "headshop.buyhead");
		Player alex = join("Alex", 0, "headshop.notify");
		server.dispatch(steve, "buyhead Notch");
		assertEquals(skull("Notch"), owner(steve.getInventory().getItem(0)));
		// A price of 100 is taken from 250, which leaves 150.
		assertEquals(150, server.economy.getBalance("Steve"), 0);
		assertEquals("\u00a7a[HeadShop] Steve has just bought a head!", last(alex));
	}

	@Test
	public void buyheadRefusesWithoutMoneyRoomArgumentsOrPermission() {
		Player steve = join("Steve", 99, "headshop.buyhead");
		server.dispatch(steve, "buyhead Notch");
		// A balance of 99 is below the price of 100, so nothing is taken and slot 0 stays empty.
		assertEquals("\u00a7cYou do not have enough money to buy heads!", last(steve));
		assertNull(steve.getInventory().getItem(0));
		assertEquals(99, server.economy.getBalance("Steve"), 0);

		server.economy.set("Steve", 250);
		fill(steve);
		server.dispatch(steve, "buyhead Notch");
		assertEquals("\u00a7cYour inventory is full!", last(steve));
		// On a full inventory the purchase is refused before any money is taken, so the balance
		// stays at 250.
		assertEquals(250, server.economy.getBalance("Steve"), 0);

		server.dispatch(steve, "buyhead");
		// With no head name, the expected reply is the usage text.
		assertEquals("/BuyHead <Name-Of-Head>", last(steve));

		Player alex = join("Alex", 250);
		server.dispatch(alex, "buyhead Notch");
		assertEquals("\u00a7cYou do not have enough permission to do this!", last(alex));
	}

	@Test
	public void buyheadidGivesTheConfigOwnerAndReportsAnUnknownId() {
		Player steve = join("Steve", 250, "headshop.buyheadid");
		server.dispatch(steve, "buyheadid 1");
		assertEquals(skull("Notch"), owner(steve.getInventory().getItem(0)));
		assertEquals(150, server.economy.getBalance("Steve"), 0);

		server.dispatch(steve, "buyheadid 9");
		// An unknown ID is refused without charging, so the balance stays at 150.
		assertEquals("\u00a7cHead ID: 9 does not exist!", last(steve));
		assertEquals(150, server.economy.getBalance("Steve"), 0);
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		Player steve = join("Steve", 250, "headshop.buyhead", "headshop.reload");
		// Once the config is reloaded, the same purchase costs 20, so 250 becomes 230.
		editConfig("headprice: 100.0", "headprice: 20.0");
		server.dispatch(steve, "buyhead Notch");
		assertEquals(230, server.economy.getBalance("Steve"), 0);

		server.dispatch(steve, "headshop load");
		assertEquals("/HeadStop Reload", last(steve));
	}

	@Test
	public void giveheadPutsTheSkullIntoAnOnlinePlayersInventoryFree() {
		Player staff = join("Staff", 0, "headshop.givehead");
		Player steve = join("Steve", 0);
		server.dispatch(staff, "givehead Steve Notch");
		assertEquals(skull("Notch"), owner(steve.getInventory().getItem(0)));
		// Giving a head is free: the staff balance stays at 0.
		assertEquals(0, server.economy.getBalance("Staff"), 0);

		server.dispatch(staff, "givehead Nobody Notch");
		assertEquals("\u00a7cPlayer Nobody not found!", last(staff));

		// The console holds every permission. Slot 0 already holds Notch, so the second skull
		// lands in slot 1.
		server.dispatch(server.console, "givehead Steve Herobrine");
		assertEquals(skull("Herobrine"), owner(steve.getInventory().getItem(1)));

		fill(steve);
		server.dispatch(staff, "givehead Steve Notch");
		assertEquals("\u00a7cPlayer Steve's inventory is full!", last(staff));
	}

	@Test
	public void giveheadidGivesTheConfigOwnerAndReportsAnUnknownId() {
		Player staff = join("Staff", 0, "headshop.giveheadid");
		Player steve = join("Steve", 0);
		server.dispatch(staff, "giveheadid Steve 2");
		assertEquals(skull("Herobrine"), owner(steve.getInventory().getItem(0)));

		server.dispatch(staff, "giveheadid Steve 9");
		assertEquals("\u00a7cHead ID: 9 does not exist!", last(staff));
	}

	@Test
	public void sellheadSellsTheSkullsInHandAndRefusesAnythingElse() {
		Player steve = join("Steve", 0, "sellhead");
		steve.getInventory().setItem(0, new ItemStack(Material.SKULL_ITEM, 3));
		server.dispatch(steve, "sellhead");
		// Three skulls in hand at 50 each bring 150, and the whole stack leaves the hand.
		assertEquals(150, server.economy.getBalance("Steve"), 0);
		assertEquals(Material.AIR, steve.getItemInHand().getType());

		server.dispatch(steve, "sellhead");
		assertEquals("\u00a7cItem in your hand is not type of head.", last(steve));
		assertEquals(150, server.economy.getBalance("Steve"), 0);
	}
}
