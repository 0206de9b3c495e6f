// A stand-in for a Bukkit server, not the real one: it loads the plugin that plugin.yml names,
// holds the online players given on its command line, runs the commands typed on standard input
// and prints every message with the name of its receiver.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new HashMap<>();
	private final PrintStream out;

	public Server(PrintStream out) {
		this.out = out;
	}

	public Player getPlayer(String name) {
		// Whole names only, ignoring case; Bukkit's getPlayer also falls back to a name prefix.
		return players.get(name.toLowerCase());
	}

	public void print(String receiver, String message) {
		out.println("[" + receiver + "] " + message);
	}

	public static void main(String[] args) throws Exception {
		run(args, new BufferedReader(new InputStreamReader(System.in)), System.out);
	}

	/**
	 * Each player is given as NAME or NAME:PERMISSION,PERMISSION and starts at level 0. A line is
	 * typed by the console as "COMMAND ARGS", or by a player as "NAME: /COMMAND ARGS".
	 */
	public static void run(String[] players, BufferedReader in, PrintStream out) throws Exception {
		Server server = new Server(out);
		for(String player : players) {
			String[] parts = player.split(":", 2);
			server.players.put(parts[0].toLowerCase(), new Player(server, parts[0], Set.of(parts.length == 2 ? parts[1].split(",") : new String[0])));
		}
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<?, ?> commands = (Map<?, ?>)description.get("commands");
		JavaPlugin plugin = (JavaPlugin)Class.forName((String)description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) {
				server.print("CONSOLE", message);
			}

			public Server getServer() {
				return server;
			}
		};
		Pattern typedByPlayer = Pattern.compile("(\\w+):\\s*/(.*)");
		for(String line; (line = in.readLine()) != null;) {
			CommandSender sender = console;
			Matcher matcher = typedByPlayer.matcher(line);
			if(matcher.matches()) {
				sender = server.getPlayer(matcher.group(1));
				line = matcher.group(2);
				if(sender == null) {
					console.sendMessage(matcher.group(1) + " is not online.");
					continue;
				}
			}
			String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
			if(words[0].isEmpty()) {
				continue;
			}
			if(!commands.containsKey(words[0].toLowerCase())) {
				sender.sendMessage("Unknown command.");
				continue;
			}
			try {
				// The result is ignored; Bukkit sends the command's usage when onCommand returns
				// false.
				plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
			} catch (Exception e) {
				sender.sendMessage("An internal error occurred while attempting to perform this command.");
			}
		}
		plugin.onDisable();
	}
}
