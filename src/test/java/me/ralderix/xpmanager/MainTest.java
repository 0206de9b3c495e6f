/*
 * Each test feeds typed command lines through run and compares the exact transcript printed back,
 * where every line is tagged with its receiver. A player is given as NAME or
 * NAME:PERMISSION,PERMISSION, and a line typed by a player starts with "NAME: /". Lines with no
 * such prefix are typed by the console.
 */
package me.ralderix.xpmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

// Drives the plugin through the server stand-in, which loads it from plugin.yml.
class MainTest {
	/**
	 * Appended after "Steve:", this gives a player every subcommand permission.
	 */
	private static final String ALL = "xpm.add,xpm.remove,xpm.set,xpm.check,xpm.reset";

	/**
	 * Each call builds a fresh server, so players start at level 0 and nothing carries over
	 * between calls.
	 */
	private static String run(String input, String... players) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server.run(players, new BufferedReader(new StringReader(input)), new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	void consoleManagesLevels() throws Exception {
		// The sender's message comes before the target's, and check reports the level as XP: 5
		// given minus 2 taken leaves 3.
		assertEquals("[CONSOLE] You gave 5 levels to Steve.\n[Steve] You got 5 levels.\n"
				+ "[CONSOLE] You took 2 levels from Steve.\n[Steve] 2 levels were taken away from you.\n[CONSOLE] Steve has 3 XP.\n"
				+ "[CONSOLE] You set Steve's level to 30.\n[Steve] Your level was set to 30.\n[CONSOLE] Steve has 30 XP.\n"
				+ "[CONSOLE] Reset XP for Steve.\n[Steve] Your XP was reset.\n[CONSOLE] Steve has 0 XP.\n",
				run("xpm add 5 Steve\nxpm remove 2 Steve\nxpm check Steve\nxpm set 30 Steve\nxpm check Steve\nxpm reset Steve\nxpm check Steve\n", "Steve"));
	}

	@Test
	void playerManagesOwnAndOthersLevels() throws Exception {
		// Without a player argument a subcommand acts on the sender and uses "yourself" wording;
		// naming Alex also messages Alex.
		assertEquals("[Steve] You upgraded yourself by 5 levels.\n[Steve] You took 2 levels from yourself.\n[Steve] You have 3 XP.\n"
				+ "[Steve] You set your level to 9.\n[Steve] You reset your XP.\n[Steve] You have 0 XP.\n"
				+ "[Steve] You gave 4 levels to Alex.\n[Alex] You got 4 levels.\n"
				+ "[Steve] You took 1 levels from Alex.\n[Alex] 1 levels were taken away from you.\n"
				+ "[Steve] You set Alex's level to 7.\n[Alex] Your level was set to 7.\n[Steve] Alex has 7 XP.\n"
				+ "[Steve] Reset XP for Alex.\n[Alex] Your XP was reset.\n",
				run("Steve: /xpm add 5\nSteve: /xpm remove 2\nSteve: /xpm check\nSteve: /xpm set 9\nSteve: /xpm reset\nSteve: /xpm check\n"
						+ "Steve: /xpm add 4 Alex\nSteve: /xpm remove 1 Alex\nSteve: /xpm set 7 Alex\nSteve: /xpm check Alex\nSteve: /xpm reset Alex\n",
						"Steve:" + ALL, "Alex"));
	}

	@Test
	void deniedOnlyWithoutTheSubcommandsPermission() throws Exception {
		// Holding only xpm.check, Alex can check but add is refused and leaves the level at 0.
		assertEquals("[Alex] You have 0 XP.\n[Alex] You do not have permission to manage XP.\n[Alex] You have 0 XP.\n",
				run("Alex: /xpm check\nAlex: /xpm add 5\nAlex: /xpm check\n", "Alex:xpm.check"));
		assertEquals(6, run("Alex: /xpm help\n", "Alex:xpm.check").lines().count());
	}

	@Test
	void helpAndUsage() throws Exception {
		assertEquals("[CONSOLE] /xpm [help | add | remove | check | reset]\n[CONSOLE] Usage: /xpm set <amount> <player>\n"
				+ "[CONSOLE] Usage: /xpm check <player>\n[Steve] /xpm [help | add | remove | check | reset]\n"
				+ "[Steve] \u00a7cUsage: /xpm add <amount> [player]\n",
				run("xpm\nxpm set 5\nxpm check\nSteve: /xpm\nSteve: /xpm add\n", "Steve:" + ALL));
		String help = run("xpm help\nSteve: /xpm help\n", "Steve:" + ALL);
		// The help text is 6 lines for the console and 6 for the player, so 12 in all.
		assertEquals(12, help.lines().count());
		assertTrue(help.contains("[CONSOLE] Note: The console must specify a player.\n[Steve] \u00a7aAdd: \u00a7e/xpm add <amount> [player]\n"));
	}

	@Test
	void missingPlayerAndBadAmount() throws Exception {
		// The non-numeric "ten" makes the command throw, which the server reports as an internal
		// error; the next line still runs.
		assertEquals("[CONSOLE] Could not find player.\n[Steve] Could not find player.\n"
				+ "[CONSOLE] An internal error occurred while attempting to perform this command.\n"
				+ "[CONSOLE] You gave 1 levels to Steve.\n[Steve] You got 1 levels.\n",
				run("xpm add 5 Nobody\nSteve: /xpm reset Nobody\nxpm add ten Steve\nxpm add 1 Steve\n", "Steve:" + ALL));
	}
}
