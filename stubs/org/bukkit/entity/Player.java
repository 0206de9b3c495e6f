// A stand-in for the Bukkit API's Player, not the real one: an online player with a name, a level,
// progress toward the next level and the permissions the server stand-in gave it.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final Set<String> permissions;
	private int level;
	private float exp;

	public Player(Server server, String name, Set<String> permissions) {
		this.server = server;
		this.name = name;
		this.permissions = permissions;
	}

	public void sendMessage(String message) {
		server.print(name, message);
	}

	public Server getServer() {
		return server;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public String getDisplayName() {
		return name;
	}

	/**
	 * Only the permissions given count; in Bukkit, defaults and operator status also grant them.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
}
