// Stand-in for Bukkit's ChatColor: the colours the plug-in uses, printed as the section sign and their code.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	DARK_BLUE('1'), DARK_RED('4'), DARK_GRAY('8'), GREEN('a'), RED('c'), YELLOW('e');

	private static final String CODES = "[0-9a-fk-orA-FK-OR]";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String stripColor(String text) {
		return text.replaceAll("\u00a7" + CODES, "");
	}

	public static String translateAlternateColorCodes(char alternate, String text) {
		return text.replaceAll(Pattern.quote(String.valueOf(alternate)) + "(?=" + CODES + ")", "\u00a7");
	}
}
