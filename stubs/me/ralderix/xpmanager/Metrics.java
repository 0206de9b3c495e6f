// A stand-in for the usage-statistics class Metrics, whose stats server cannot be had here: it
// sends nothing anywhere and only says that it started.
package me.ralderix.xpmanager;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	private final JavaPlugin plugin;

	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public void start() {
		System.out.println("Metrics started for " + plugin.getClass().getName() + "; no stats are sent.");
	}
}
