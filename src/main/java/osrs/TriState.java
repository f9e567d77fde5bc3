/*
 * Three constant instances with no state, told apart only by reference.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("sm")
public class TriState {

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "Lsm;")
	public static final TriState FIRST = new TriState();

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "Lsm;")
	public static final TriState SECOND = new TriState();

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Lsm;")
	public static final TriState THIRD = new TriState();

	/**
	 * Package-private, so code outside this package cannot create more instances.
	 */
	TriState() {
	}

}
