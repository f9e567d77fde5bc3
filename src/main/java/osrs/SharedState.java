/*
 * Holds two static fields that get no initial value here: a scratch int array and a ModelCache
 * reference.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ou")
public final class SharedState {

	@ObfuscatedName("am")
	public static int[] scratchInts;
	
	@ObfuscatedName("ez")
	@ObfuscatedSignature(signature = "Lik;")
	static ModelCache cachedData;

}
