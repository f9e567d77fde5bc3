package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Source of random ints and floats. Each default method forwards to an abstract one with a fixed
 * argument, so callers need not supply it.
 */
@ObfuscatedName("cy")
public interface RandomSource {
	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "-184820238"
	)
	int nextInt(int unused);

	@ObfuscatedName("ag")
	default int nextIntDefault() {
		return this.nextBits(-1980644711);
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "-1980644711"
	)
	int nextBits(int unused);

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(B)I",
		garbageValue = "0"
	)
	int nextSeeded(byte unused);

	@ObfuscatedName("iw")
	float nextFloat();

	@ObfuscatedName("mm")
	default int defaultNextInt() {
		return this.nextInt(-184820238);
	}

	@ObfuscatedName("pb")
	default int nextSeededDefault() {
		return this.nextSeeded((byte)0);
	}

	@ObfuscatedName("um")
	float nextUnitFloat();
}
