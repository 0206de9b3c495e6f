// A stand-in for the Bukkit API's CommandSender, not the real one: whoever types a command, the
// console or a player.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
	public void sendMessage(String message);

	public Server getServer();
}
