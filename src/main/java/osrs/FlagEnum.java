/*
 * Defines a fixed set of FlagEnum constants, each holding an integer id and a set of FlagType
 * values. getId exposes that id for the CollisionFlagSource interface. The thirteen constants use
 * distinct ids from 0 to 13, with 7 not used. Neither constructor stores its name argument.
 */
package osrs;

import java.util.HashSet;
import java.util.Set;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ps")
public class FlagEnum implements CollisionFlagSource {
	/**
	 * The first three constants are created inline and the remaining ten in the static block;
	 * static initialisation runs in textual order, so these three exist before the block runs.
	 */
	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	static final FlagEnum EMPTY = new FlagEnum("", 0, new FlagType[]{FlagType.ALPHA, FlagType.GAMMA});
	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	static final FlagEnum OCTO = new FlagEnum("", 8, new FlagType[]{FlagType.BETA, FlagType.ALPHA});
	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	static final FlagEnum TEN = new FlagEnum("", 10, new FlagType[]{FlagType.BETA});
	@ObfuscatedName("ae")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	static final FlagEnum NINE;
	@ObfuscatedName("aj")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	static final FlagEnum THIRTEEN;
	@ObfuscatedName("al")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	static final FlagEnum TWELVE;
	@ObfuscatedName("am")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	static final FlagEnum ONLY_SECOND;
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	static final FlagEnum PAIR;
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	static final FlagEnum DUO;
	@ObfuscatedName("aq")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	static final FlagEnum ELEVEN;
	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	static final FlagEnum TRIPLE;
	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	static final FlagEnum BARE;
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	static final FlagEnum SINGLE;
	/**
	 * Holds the id given to the constructor, not the declaration position; for example, OCTO is
	 * declared second but has id 8.
	 */
	@ObfuscatedName("as")
	@ObfuscatedGetter(
		intValue = 1237413733
	)
	final int ordinal;
	/**
	 * The field initialiser runs before either constructor body, so the set already exists when
	 * the three-argument constructor adds types.
	 */
	@ObfuscatedName("aw")
	final Set flagSet = new HashSet();

	static {
		NINE = new FlagEnum("", 9, new FlagType[]{FlagType.BETA, FlagType.DELTA});
		THIRTEEN = new FlagEnum("", 13, new FlagType[]{FlagType.BETA});
		TWELVE = new FlagEnum("", 12, new FlagType[]{FlagType.BETA, FlagType.ALPHA});
		ONLY_SECOND = new FlagEnum("", 6, new FlagType[]{FlagType.ALPHA});
		PAIR = new FlagEnum("", 2, new FlagType[]{FlagType.BETA, FlagType.DELTA, FlagType.ALPHA});
		DUO = new FlagEnum("", 5, new FlagType[]{FlagType.BETA, FlagType.ALPHA});
		ELEVEN = new FlagEnum("", 11, new FlagType[]{FlagType.BETA});
		TRIPLE = new FlagEnum("", 3, new FlagType[]{FlagType.BETA});
		// BARE uses the two-argument constructor, so its flag set stays empty.
		BARE = new FlagEnum("", 4);
		SINGLE = new FlagEnum("", 1, new FlagType[]{FlagType.BETA, FlagType.ALPHA, FlagType.GAMMA});
	}

	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;I[Lpn;)V"
	)
	FlagEnum(String name, int id, FlagType[] types) {
		this.ordinal = id;
		FlagType[] typeArray = types;

		// Because flagSet is a HashSet, repeated types collapse to one entry and the order given
		// in the array is not kept.
		for(int i = 0; i < typeArray.length; ++i) {
			FlagType type = typeArray[i];
			this.flagSet.add(type);
		}

	}

	FlagEnum(String name, int id) {
		this.ordinal = id;
	}

	@Override
	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(B)I",
		garbageValue = "111"
	)
	public int getId(byte unused) {
		return this.ordinal;
	}
}
