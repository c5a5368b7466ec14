/*
 * These tests cover what a worn skull does to the wearer. They check the name tag other players
 * see, the wearer's list name, the name their chat goes out under, and whether a kept skull comes
 * back after death. Putting a head on is done by Server.wear, which swaps slot 0 with the helmet
 * and then fires an InventoryCloseEvent. Calling wear again therefore takes the head off.
 */
package me.MimeTia.headshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class WornHeadTest extends ServerTest {
	/**
	 * These nodes let a worn skull set both the name tag and the list name.
	 */
	private static final String[] DISGUISE = { "headshop.givehead", "headshop.apply.nametag", "headshop.apply.namelist" };

	/** Staff gives the player a head of the owner, and the player puts it on. */
	private void wear(Player player, String owner) {
		// The skull must land in slot 0, because that is the slot Server.wear swaps. After a wear,
		// slot 0 holds the old helmet, so a player with no helmet has it empty again.
		server.dispatch(player, "givehead " + player.getName() + " " + owner);
		server.wear(player);
	}

	@Test
	public void wornSkullLendsTagAndListNameUntilTakenOff() {
		Player steve = join("Steve", 0, DISGUISE);
		Player alex = join("Alex", 0);
		wear(steve, "Notch");
		assertEquals("Notch", alex.tags.get("Steve"));
		// The list name is expected with a space after the owner's name.
		assertEquals("Notch ", steve.getPlayerListName());

		// A second swap moves the skull back into the hand, which restores the real name.
		server.wear(steve);
		assertEquals("Steve", alex.tags.get("Steve"));
		assertEquals("Steve", steve.getPlayerListName());
	}

	@Test
	public void anotherOwnedSkullSwitchesAndOwnerlessSkullOrOtherHelmetRestores() {
		Player steve = join("Steve", 0, DISGUISE);
		Player alex = join("Alex", 0, DISGUISE);
		wear(steve, "Notch");
		wear(alex, "Herobrine");
		server.wear(alex);
		// Give puts Jeb into the empty slot 0. The swap then puts Notch back in the hand and Jeb
		// on the head.
		wear(steve, "Jeb");
		assertEquals("Jeb", alex.tags.get("Steve"));

		// A skull with no owner restores the real name instead of showing a disguise.
		steve.getInventory().setItem(0, new ItemStack(Material.SKULL_ITEM));
		server.wear(steve);
		assertEquals("Steve", alex.tags.get("Steve"));
		assertEquals("Steve", steve.getPlayerListName());

		server.wear(steve);
		steve.getInventory().setItem(0, new ItemStack(Material.DIAMOND_HELMET));
		server.wear(steve);
		assertEquals("Steve", alex.tags.get("Steve"));
	}

	@Test
	public void othersSeeTheTagColourWhenItIsOn() throws Exception {
		editConfig("usetagcolor: false", "usetagcolor: true");
		Player steve = join("Steve", 0, DISGUISE);
		Player alex = join("Alex", 0);
		wear(steve, "Notch");
		// With usetagcolor on, the tag gets the red colour code in front.
		assertEquals("\u00a7cNotch", alex.tags.get("Steve"));
	}

	@Test
	public void chatGoesOutAsTheHeadsOwner() {
		Player steve = join("Steve", 0, "headshop.givehead", "headshop.apply.namechat");
		Player alex = join("Alex", 0);
		wear(steve, "Notch");
		server.chat(steve, "hello");
		assertEquals("\u00a77<Notch> \u00a7fhello", last(alex));
		// The plain line is missing because Server.chat broadcasts only an event that was not
		// cancelled.
		assertFalse(alex.messages.contains("<Steve> hello"));
	}

	@Test
	public void everyPlayerWhoDiesWearingAKeptSkullGetsItBack() {
		Player steve = join("Steve", 0, "headshop.givehead", "headshop.keep");
		Player alex = join("Alex", 0, "headshop.givehead", "headshop.keep");
		wear(steve, "Notch");
		wear(alex, "Herobrine");
		List<ItemStack> drops = server.die(steve);
		server.die(alex);
		server.respawn(steve);
		server.respawn(alex);
		// The dying players' skulls must have been taken out of the drops. Server.die then clears
		// the inventory, so only the respawn can put the helmets back.
		assertTrue(drops.isEmpty());
		assertEquals(skull("Notch"), owner(steve.getInventory().getHelmet()));
		assertEquals(skull("Herobrine"), owner(alex.getInventory().getHelmet()));
	}
}
