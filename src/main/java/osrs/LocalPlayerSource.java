package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * Gives the name of the player logged in, for a list to find its own entry.
 */
@ObfuscatedName("re")
public interface LocalPlayerSource {
	Username getLocalName(int dummy);
}
