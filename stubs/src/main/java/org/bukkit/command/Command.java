// Stand-in for Bukkit's Command: a command that plugin.yml lists, with its usage text, "/NAME" where plugin.yml gives none.
package org.bukkit.command;

public class Command {
	private final String usage;

	public Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}
}
