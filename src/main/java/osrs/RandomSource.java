package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * The position of something that moves over the world: its world x and y, its plane, and how far
 * into its tile it is. Each default method forwards to an abstract one with a fixed argument, so
 * callers need not supply it.
 */
@ObfuscatedName("cy")
public interface RandomSource {
	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "-184820238"
	)
	int getWorldX(int unused);

	@ObfuscatedName("ag")
	default int nextIntDefault() {
		return this.getPlane(-1980644711);
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "-1980644711"
	)
	int getPlane(int unused);

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(B)I",
		garbageValue = "0"
	)
	int getWorldY(byte unused);

	@ObfuscatedName("iw")
	float getSubX();

	@ObfuscatedName("mm")
	default int defaultNextInt() {
		return this.getWorldX(-184820238);
	}

	@ObfuscatedName("pb")
	default int nextSeededDefault() {
		return this.getWorldY((byte)0);
	}

	@ObfuscatedName("um")
	float getSubY();
}
