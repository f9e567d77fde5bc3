/*
 * Defines a fixed set of numbered index types, each a shared instance that carries only its public
 * id. There are 22 TYPE_ constants whose ids match their names and cover 0 to 22 except 16, plus
 * NONE with id 255. The class has no lookup from id to instance, so callers use these static
 * fields directly.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("op")
public class IndexType {

	@ObfuscatedName("aa")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_15;

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "Lop;")
	static final IndexType NONE;

	@ObfuscatedName("ac")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_6;

	@ObfuscatedName("ad")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_8;

	@ObfuscatedName("ae")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_7;

	@ObfuscatedName("af")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_14;

	@ObfuscatedName("ag")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_18;

	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_17;

	@ObfuscatedName("aj")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_11;

	@ObfuscatedName("ak")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_22;

	@ObfuscatedName("al")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_10;

	@ObfuscatedName("am")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_5;

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_1;

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_4;

	@ObfuscatedName("ap")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_21;

	@ObfuscatedName("aq")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_9;

	@ObfuscatedName("ar")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_20;

	@ObfuscatedName("as")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_12;

	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_2;

	@ObfuscatedName("av")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_19;

	@ObfuscatedName("aw")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_13;

	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_3;

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Lop;")
	public static final IndexType TYPE_0;

	/**
	 * The numeric id given at construction; it matches the digits in the constant name, for
	 * example 9 for TYPE_9.
	 */
	@ObfuscatedName("ai")
	@ObfuscatedGetter(intValue = -643389893)
	public final int id;

	static {
		// The order of these lines does not affect anything, since each constant receives only its
		// own id.
		TYPE_15 = new IndexType(15);
		// 255 lies outside the 0 to 22 range of the numbered constants, so it never collides with
		// one of them.
		NONE = new IndexType(255);
		TYPE_6 = new IndexType(6);
		TYPE_8 = new IndexType(8);
		TYPE_7 = new IndexType(7);
		TYPE_14 = new IndexType(14);
		TYPE_18 = new IndexType(18);
		TYPE_17 = new IndexType(17);
		TYPE_11 = new IndexType(11);
		TYPE_22 = new IndexType(22);
		TYPE_10 = new IndexType(10);
		TYPE_5 = new IndexType(5);
		TYPE_1 = new IndexType(1);
		TYPE_4 = new IndexType(4);
		TYPE_21 = new IndexType(21);
		TYPE_9 = new IndexType(9);
		TYPE_20 = new IndexType(20);
		TYPE_12 = new IndexType(12);
		TYPE_2 = new IndexType(2);
		TYPE_19 = new IndexType(19);
		TYPE_13 = new IndexType(13);
		TYPE_3 = new IndexType(3);
		TYPE_0 = new IndexType(0);
	}

	/**
	 * Package-private, so only code inside osrs can create further instances.
	 */
	IndexType(int id) {
		this.id = id;
	}
}
