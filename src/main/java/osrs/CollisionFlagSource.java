package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * A constant of a fixed table that is known by an int, so ClassFactory can find it by that int.
 */
public interface CollisionFlagSource {
	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(B)I"
	)
	int getId(byte dummy);
}
