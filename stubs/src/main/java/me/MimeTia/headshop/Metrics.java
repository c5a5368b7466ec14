// Stand-in for MCStats Metrics, whose stats server is gone: started by Main, it sends nothing.
package me.MimeTia.headshop;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {
	}

	public void start() {
	}
}
