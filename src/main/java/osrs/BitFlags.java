/*
 * Reports whether the given flag bits share any set bit with the mask that the CollisionFlags
 * value returns from getId.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("rv")
public class BitFlags {

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(ILuq;B)Z", garbageValue = "0")
	public static boolean hasFlag(int flags, CollisionFlags collisionFlags, byte check) {
		return (flags & collisionFlags.getId((byte) 58)) != 0;
	}
}
