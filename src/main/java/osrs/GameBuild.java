/*
 * Defines six fixed game builds, each holding a lowercase key and a numeric id that getId exposes
 * through CollisionFlagSource. Ids 0 to 5 are each used exactly once, but the declaration order
 * differs from the id order.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ot")
public class GameBuild implements CollisionFlagSource {

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "Lot;")
	static final GameBuild RUNESCAPE;

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "Lot;")
	static final GameBuild GAME3;

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "Lot;")
	public static final GameBuild OLDSCAPE;

	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "Lot;")
	static final GameBuild GAME4;

	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "Lot;")
	static final GameBuild GAME5;

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Lot;")
	static final GameBuild STELLAR_DAWN;

	@ObfuscatedName("ac")
	@ObfuscatedGetter(intValue = -461682725)
	final int id;

	@ObfuscatedName("am")
	public final String key;

	static {
		// Each id comes from the third constructor argument, not from the order of these lines, so
		// RUNESCAPE is 0 and STELLAR_DAWN is 1.
		RUNESCAPE = new GameBuild("runescape", "RuneScape", 0);
		GAME3 = new GameBuild("game3", "Game 3", 2);
		OLDSCAPE = new GameBuild("oldscape", "RuneScape 2007", 5);
		GAME4 = new GameBuild("game4", "Game 4", 3);
		GAME5 = new GameBuild("game5", "Game 5", 4);
		STELLAR_DAWN = new GameBuild("stellardawn", "Stellar Dawn", 1);
	}

	GameBuild(String key, String displayName, int id) {
		this.key = key;
		this.id = id;
	}

	@Override
	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(B)I", garbageValue = "111")
	public int getId(byte garbage) {
		// Returns the id set at construction, for example 5 for OLDSCAPE.
		return this.id;
	}
}
