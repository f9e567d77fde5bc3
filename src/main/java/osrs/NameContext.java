package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * The rules by which player names are compared: two names that give the same canonical form are
 * the same player.
 */
@ObfuscatedName("uk")
public class NameContext {
	/**
	 * Lower case, with no-break spaces and underscores read as spaces and the ends trimmed. Null
	 * when nothing is left.
	 */
	String canonicalize(String name) {
		String canonical = name.replace('\u00a0', ' ').replace('_', ' ').trim().toLowerCase();
		return canonical.isEmpty() ? null : canonical;
	}
}
