/*
 * These tests cover sign shops. Each sign is written through placeSign, which fires a
 * SignChangeEvent and keeps the lines as the plug-in leaves them, and bought from with click. The
 * lines are the shop tag, then the amount, then a head name or a * with a config ID, then the
 * price. The tests check how valid lines are rewritten, which error each bad line gives, and the
 * amount and money moved on a right click.
 */
package me.MimeTia.headshop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.junit.Test;

public class SignTest extends ServerTest {
	private static String[] lines(Block block) {
		// The cast holds because placeSign always builds its block around a Sign.
		return ((Sign) block.getState()).getLines();
	}

	@Test
	public void signsByNameAndByIdBecomeShopsAndSampleheadGivesASkull() throws Exception {
		Player steve = join("Steve", 0, "headshop.sign.create");
		Block byName = server.placeSign(steve, "[hs]", "", "Notch", "5");
		// Both "[hs]" and "headshop" are taken as the tag. A blank amount becomes 1, and a price
		// of 5 is shown as $5.00.
		assertArrayEquals(new String[] { "\u00a71[HeadShop]", "1", "Notch", "$5.00" }, lines(byName));
		Block byId = server.placeSign(steve, "headshop", "2", "*1", "");
		// An ID is shown dark grey without its *, and a blank price becomes the default 100,
		// written as $100.0.
		assertArrayEquals(new String[] { "\u00a71[HeadShop]", "2", "\u00a781", "$100.0" }, lines(byId));
		// While samplehead is false, making a shop gives no skull.
		assertNull(steve.getInventory().getItem(0));

		editConfig("samplehead: false", "samplehead: true");
		server.placeSign(steve, "hs", "1", "*2", "1");
		// With samplehead on, making a sign for *2 puts a Herobrine skull into slot 0.
		assertEquals(skull("Herobrine"), owner(steve.getInventory().getItem(0)));
	}

	@Test
	public void eachWrongLineIsReportedAndLeavesNoShop() {
		Player steve = join("Steve", 0, "headshop.sign.create");
		// Each row gives the amount, head and price lines, then the error expected for them. An
		// amount of 0 is refused as not an integer.
		String[][] wrong = { { "0", "Notch", "5", "Error: Line 2, amount must be an integer!" },
				{ "1", "", "5", "Error: Line 3 cannot be empty!" },
				{ "1", "*x", "5", "Error: Line 3 Head ID can only be an integer!" },
				{ "1", "*9", "5", "Error: Line 3 the head ID does not exist!" },
				{ "1", "Notch", "five", "Error: Line 4 is not a valid argument." },
				{ "1", "*1", "five", "Error: Line 4 is not a valid argument." } };
		for (String[] sign : wrong) {
			Block block = server.placeSign(steve, "hs", sign[0], sign[1], sign[2]);
			// A refused sign keeps its first line, but in dark red, and the error goes to the
			// creator in red.
			assertEquals("\u00a74[HeadShop]", lines(block)[0]);
			assertEquals("\u00a7c" + sign[3], last(steve));
		}
	}

	@Test
	public void rightClickBuysTheAmountForAmountTimesPrice() {
		Player steve = join("Steve", 0, "headshop.sign.create");
		Player alex = join("Alex", 300, "headshop.sign.use");
		server.click(alex, server.placeSign(steve, "hs", "2", "Notch", "5"));
		assertEquals(2, alex.getInventory().getItem(0).getAmount());
		assertEquals(skull("Notch"), owner(alex.getInventory().getItem(0)));
		// Two heads at 5 each cost 10, so 300 becomes 290, as one stack of 2.
		assertEquals(290, server.economy.getBalance("Alex"), 0);

		server.click(alex, server.placeSign(steve, "hs", "1", "*2", ""));
		assertEquals(skull("Herobrine"), owner(alex.getInventory().getItem(1)));
		// The default price of 100 takes 290 to 190, and slot 0 is taken, so the skull lands in
		// slot 1.
		assertEquals(190, server.economy.getBalance("Alex"), 0);

		fill(alex);
		alex.getInventory().setItem(35, null);
		server.click(alex, server.placeSign(steve, "hs", "100", "Notch", "1"));
		assertEquals(64, alex.getInventory().getItem(35).getAmount());
		// Only slot 35 is free. Just 64 of the 100 heads are given, and only those are paid for:
		// 190 minus 64 is 126.
		assertEquals(126, server.economy.getBalance("Alex"), 0);
	}

	@Test
	public void rightClickRefusesWithoutMoneyOrRoom() {
		Player steve = join("Steve", 0, "headshop.sign.create");
		Player alex = join("Alex", 9, "headshop.sign.use");
		Block shop = server.placeSign(steve, "hs", "2", "Notch", "5");
		server.click(alex, shop);
		// A balance of 9 is short of 2 times 5.
		assertEquals("\u00a7cYou do not have enough money to buy heads!", last(alex));
		assertNull(alex.getInventory().getItem(0));

		server.economy.set("Alex", 10);
		fill(alex);
		server.click(alex, shop);
		assertEquals("\u00a7cYour inventory is full!", last(alex));
		// Exactly 10 is enough money, but a full inventory still refuses the sale without
		// charging.
		assertEquals(10, server.economy.getBalance("Alex"), 0);
	}
}
