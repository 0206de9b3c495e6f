// A stand-in for the Bukkit API's ChatColor, not the real one: the colours Main uses, each written
// into a message as its colour code.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), YELLOW('e'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
