/*
 * Registers a Bukkit plugin whose one command handler changes players' experience levels through
 * the add, remove, set, check and reset subcommands. On enable it builds and starts a Metrics
 * object. onCommand then splits on the sender type: a non-player sender must always name a target
 * and faces no permission checks, while a player may leave the target out to act on themselves and
 * needs an xpm.<subcommand> permission for everything except help. Every path returns true, so
 * Bukkit never prints the command's usage text itself.
 */
package me.ralderix.xpmanager;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	public Main() {
		
	}

	/**
	 * Runs once when the plugin is enabled. Creating or starting Metrics may throw IOException,
	 * which is caught and printed to standard output, so enabling carries on.
	 */
	public void onEnable() {
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		    // Failed to submit the stats :-(
			System.out.println("Error Submitting stats!");
		}
	}
	
	public void onDisable() {

	}
	
	/**
	 * args holds the words after the label, so "/xpm add 5 <name>" gives [add, 5, <name>]: args[0]
	 * picks the subcommand, args[1] is the amount or the target, and args[2] is the target.
	 * Amounts go through Integer.parseInt, which throws NumberFormatException on text such as
	 * "five" before any level changes.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Any sender that is not a Player, such as the console, takes this branch. It skips the
		// cmd.getName() test and permission checks, and each subcommand returns as soon as it has
		// replied.
		if(!(sender instanceof Player)) {
			if(args.length ==0){
				sender.sendMessage("/xpm [help | add | remove | check | reset]");
				return true;
			}
			if(args.length >= 1){
				if(args[0].equalsIgnoreCase("help")){
					sender.sendMessage("Add: /xpm add <amount> <player>");
					sender.sendMessage("Remove: /xpm remove <amount> <player>");
					sender.sendMessage("Set: /xpm set <amount> <player>");
					sender.sendMessage("Check: /xpm check <player>");
					sender.sendMessage("Reset: /xpm reset <player>");
					sender.sendMessage("Note: The console must specify a player.");
					return true;
				}
				if(args[0].equalsIgnoreCase("add")){
					// One or two words means the amount or the target is missing. With four or
					// more words, neither branch runs and control falls to the final return of
					// this block without a reply.
					if(args.length==1 || args.length ==2){
						sender.sendMessage("Usage: /xpm add <amount> <player>");
						return true;
					}
					else if(args.length ==3){
						int level = Integer.parseInt(args[1]);
						Player user = sender.getServer().getPlayer(args[2]);
						if(user == null) {
							sender.sendMessage("Could not find player.");
							return true;
						}
						else {
							// Adds on top of the current level, so a player at level 10 given 5
							// ends at level 15.
							user.setLevel(user.getLevel()+level);
							sender.sendMessage("You gave " + level + " levels to " + user.getDisplayName() + ".");
							user.sendMessage("You got " + level + " levels.");
							return true;
						}
					}
				}
				if(args[0].equalsIgnoreCase("remove")){
					if(args.length==1 || args.length ==2){
						sender.sendMessage("Usage: /xpm remove <amount> <player>");
						return true;
					}
					else if(args.length == 3){
						int level = Integer.parseInt(args[1]);
						Player user = sender.getServer().getPlayer(args[2]);
						if(user == null) {
							sender.sendMessage("Could not find player.");
							return true;
						}
						else{
							// The subtraction stops at level 0, so taking 10 levels from a player at
							// level 3 leaves level 0.
							user.setLevel(Math.max(0, user.getLevel()-level));
							sender.sendMessage("You took " + level + " levels from " + user.getDisplayName() + ".");
							user.sendMessage(level + " levels were taken away from you.");
							return true;
						}
					}
				}
				if(args[0].equalsIgnoreCase("set")){
					if(args.length ==1 || args.length ==2){
						sender.sendMessage("Usage: /xpm set <amount> <player>");
						return true;
					}
					else if(args.length ==3) {
						int level = Integer.parseInt(args[1]);
						Player user = sender.getServer().getPlayer(args[2]);
						if(user == null) {
							sender.sendMessage("Could not find player.");
							return true;
						}
						else {
							// Replaces the level with the parsed value outright and leaves the
							// progress toward the next level untouched.
							user.setLevel(level);
							sender.sendMessage("You set " + user.getDisplayName() + "'s level to " + level + ".");
							user.sendMessage("Your level was set to " + level + ".");
							return true;
						}
					}
				}
				if(args[0].equalsIgnoreCase("check")) {
					// check takes a target as args[1], so its word counts are one lower than those
					// of add, remove and set.
					if(args.length == 1) {
						sender.sendMessage("Usage: /xpm check <player>");
						return true;
					}
					else if(args.length == 2) {
						Player user = sender.getServer().getPlayer(args[1]);
						if(user == null) {
							sender.sendMessage("Could not find player.");
							return true;
						}
						else {
							// Reports getLevel(), the whole level count, not the experience points
							// within the level.
							sender.sendMessage(user.getDisplayName() + " has " + user.getLevel() + " XP.");
							return true;
						}
					}
				}
				if(args[0].equalsIgnoreCase("reset")) {
					if(args.length == 1) {
						sender.sendMessage("Usage: /xpm reset <player>");
						return true;
					}
					else if(args.length == 2) {
						Player user = sender.getServer().getPlayer(args[1]);
						if(user == null) {
							sender.sendMessage("Could not find player.");
							return true;
						}
						else {
							// setLevel(0) clears the level and setExp(0) clears the fraction of
							// progress toward the next level, so both parts go to zero.
							user.setLevel(0);
							user.setExp(0);
							sender.sendMessage("Reset XP for " + user.getDisplayName() + ".");
							user.sendMessage("Your XP was reset.");
							return true;
						}
					}
				}
			}
			// The console cannot use the player commands below
			return true;
		}
		
		// The instanceof test above means only Player senders reach this cast.
		Player player = (Player)sender;
		// Only the xpm command name is handled here; any other name goes straight to the final
		// return true.
		if(cmd.getName().equalsIgnoreCase("xpm")) {
			if(args.length ==0){
				// Unlike the console path, the player branches do not return early, so each
				// args[0] test below still runs.
				player.sendMessage("/xpm [help | add | remove | check | reset]");
			}
			if(args.length>=1){
				// help is the only subcommand with no permission check.
				if(args[0].equalsIgnoreCase("help")){
					player.sendMessage(ChatColor.GREEN + "Add: " + ChatColor.YELLOW + "/xpm add <amount> [player]");
					player.sendMessage(ChatColor.GREEN + "Remove: " + ChatColor.YELLOW + "/xpm remove <amount> [player]");
					player.sendMessage(ChatColor.GREEN + "Set: " + ChatColor.YELLOW + "/xpm set <amount> [player]");
					player.sendMessage(ChatColor.GREEN + "Check: " + ChatColor.YELLOW + "/xpm check [player]");
					player.sendMessage(ChatColor.GREEN + "Reset: " + ChatColor.YELLOW + "/xpm reset [player]");
					player.sendMessage(ChatColor.RED + "Note: " + ChatColor.YELLOW + "If no [player] is specified, the command will be applied to you.");
				}
				if(args[0].equalsIgnoreCase("add")){
					// Without xpm.add this block sends nothing, and the check near the end of the
					// method tells the player instead.
					if(player.hasPermission("xpm.add")){
						if(args.length ==1) {
							player.sendMessage(ChatColor.RED + "Usage: /xpm add <amount> [player]");
						}
						// Two words means no target was given, so the player changes their own
						// level.
						if(args.length ==2){
							int level = Integer.parseInt(args[1]);
							player.setLevel(player.getLevel() + level);
							player.sendMessage("You upgraded yourself by " + level + " levels.");
						}
						// A missing target returns at once. A found target falls through, and the
						// later args[0] tests do not match "add".
						if(args.length==3){
							int level = Integer.parseInt(args[1]);
							Player user = player.getServer().getPlayer(args[2]);
							if(user == null) {
								player.sendMessage("Could not find player.");
								return true;
							}
							else {
								user.setLevel(user.getLevel()+level);
								player.sendMessage("You gave " + level + " levels to " + user.getDisplayName() + ".");
								user.sendMessage("You got " + level + " levels.");
							}
						}
					}
				}
				if(args[0].equalsIgnoreCase("remove")){
					if(player.hasPermission("xpm.remove")){
						if(args.length ==1) {
							player.sendMessage(ChatColor.RED + "Usage: /xpm remove <amount> [player]");
						}
						if(args.length ==2){
							int level = Integer.parseInt(args[1]);
							player.setLevel(Math.max(0, player.getLevel() - level));
							player.sendMessage("You took " + level + " levels from yourself.");
						}
						if(args.length ==3){
							int level = Integer.parseInt(args[1]);
							Player user = player.getServer().getPlayer(args[2]);
							if(user == null) {
								player.sendMessage("Could not find player.");
								return true;
							}
							else {
								user.setLevel(Math.max(0, user.getLevel() - level));
								player.sendMessage("You took " + level + " levels from " + user.getDisplayName() + ".");
								user.sendMessage(level + " levels were taken away from you.");
							}
						}
					}
				}
				// As in the console branch, set overwrites the level and keeps the progress bar as
				// it is.
				if(args[0].equalsIgnoreCase("set")){
					if(player.hasPermission("xpm.set")){
						if(args.length ==1) {
							player.sendMessage(ChatColor.RED + "Usage: /xpm set <amount> [player]");
						}
						if(args.length ==2){
							int level = Integer.parseInt(args[1]);
							player.setLevel(level);
							player.sendMessage("You set your level to " + level + ".");
						}
						if(args.length ==3){
							int level = Integer.parseInt(args[1]);
							Player user = player.getServer().getPlayer(args[2]);
							if(user == null) {
								player.sendMessage("Could not find player.");
								return true;
							}
							else {
								user.setLevel(level);
								player.sendMessage("You set " + user.getDisplayName() + "'s level to " + level + ".");
								user.sendMessage("Your level was set to " + level + ".");
							}
						}
					}
				}
				if(args[0].equalsIgnoreCase("check")) {
					if(player.hasPermission("xpm.check")) {
						// With no target, check reports the sender's own level.
						if(args.length ==1) {
							player.sendMessage("You have " + player.getLevel() + " XP.");
						}
						if(args.length == 2) {
							Player user = player.getServer().getPlayer(args[1]);
							if(user == null) {
								player.sendMessage("Could not find player.");
								return true;
							}
							else {
								player.sendMessage(user.getDisplayName() + " has " + user.getLevel() + " XP.");
							}
						}
					}
				}
				if(args[0].equalsIgnoreCase("reset")) {
					if(player.hasPermission("xpm.reset")) {
						// With no target, reset clears both the level and the progress bar of the
						// sender.
						if(args.length==1) {
							player.setLevel(0);
							player.setExp(0);
							player.sendMessage("You reset your XP.");
						}
						if(args.length == 2) {
							Player user = player.getServer().getPlayer(args[1]);
							if(user==null) {
								player.sendMessage("Could not find player.");
								return true;
							}
							else {
								user.setLevel(0);
								user.setExp(0);
								player.sendMessage("Reset XP for " + user.getDisplayName() + ".");
								user.sendMessage("Your XP was reset.");
							}
						}
					}
				}
				// This message goes out when the player lacks the permission of the subcommand
				// they typed, whose block then sends nothing.
				if(args[0].matches("(?i)add|remove|set|check|reset") && !player.hasPermission("xpm." + args[0].toLowerCase())){
					player.sendMessage("You do not have permission to manage XP.");
				}
			}
		}
		// Reached by every player path that did not return early. Returning true tells Bukkit the
		// command was handled, even after a usage message.
		return true;
	}
}
