// Stand-in for an economy plug-in behind Vault: balances kept in memory, which the stand-in server registers.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public double getBalance(String playerName) {
		Double balance = balances.get(playerName);
		return balance == null ? 0 : balance;
	}

	public void set(String playerName, double balance) {
		balances.put(playerName, balance);
	}

	public void withdrawPlayer(String playerName, double amount) {
		set(playerName, getBalance(playerName) - amount);
	}

	public void depositPlayer(String playerName, double amount) {
		set(playerName, getBalance(playerName) + amount);
	}
}
