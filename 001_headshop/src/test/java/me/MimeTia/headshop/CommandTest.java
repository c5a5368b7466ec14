package me.MimeTia.headshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Test;

public class CommandTest extends ServerTest {
	@Test
	public void enableWritesTheDefaultsAndKeepsValuesAlreadyThere() throws Exception {
		String text = new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("headprice: 100.0") && text.contains("'1': Notch") && text.contains("chatformat:"));

		Files.write(config(), "headprice: 7.5\n".getBytes(StandardCharsets.UTF_8));
		new Server(folder.getRoot()).load(new File("target/classes"));
		text = new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("headprice: 7.5") && text.contains("headpricesell: 50.0"));
	}
}
