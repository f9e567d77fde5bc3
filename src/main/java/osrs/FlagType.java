package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * The kinds a FlagEnum constant can carry in its flag set.
 */
@ObfuscatedName("pn")
public enum FlagType {
	ALPHA,
	BETA,
	GAMMA,
	DELTA
}
