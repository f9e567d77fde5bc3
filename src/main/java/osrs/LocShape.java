/*
 * Defines 23 location shapes numbered 0 to 22, each a shared instance whose shapeId is exposed
 * through CollisionFlagSource.getId. TileOverlayType.updateSceneObject compares its raw shape
 * argument against these ids: SHAPE_2 in the boundary branch, SHAPE_4 to SHAPE_8 for wall
 * decorations, and SHAPE_10 and SHAPE_11 for game objects.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ox")
public class LocShape implements CollisionFlagSource {

	@ObfuscatedName("aa")
	@ObfuscatedSignature(signature = "Lox;")
	static final LocShape SHAPE_18;

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "Lox;")
	public static final LocShape SHAPE_0;

	@ObfuscatedName("ac")
	@ObfuscatedSignature(signature = "Lox;")
	public static final LocShape SHAPE_6;

	@ObfuscatedName("ad")
	@ObfuscatedSignature(signature = "Lox;")
	public static final LocShape SHAPE_8;

	@ObfuscatedName("ae")
	@ObfuscatedSignature(signature = "Lox;")
	public static final LocShape SHAPE_7;

	@ObfuscatedName("af")
	@ObfuscatedSignature(signature = "Lox;")
	static final LocShape SHAPE_17;

	@ObfuscatedName("ag")
	@ObfuscatedSignature(signature = "Lox;")
	static final LocShape SHAPE_20;

	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "Lox;")
	static final LocShape SHAPE_19;

	@ObfuscatedName("aj")
	@ObfuscatedSignature(signature = "Lox;")
	static final LocShape SHAPE_14;

	@ObfuscatedName("ak")
	@ObfuscatedSignature(signature = "Lox;")
	public static final LocShape SHAPE_22;

	@ObfuscatedName("al")
	@ObfuscatedSignature(signature = "Lox;")
	static final LocShape SHAPE_13;

	@ObfuscatedName("am")
	@ObfuscatedSignature(signature = "Lox;")
	public static final LocShape SHAPE_5;

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "Lox;")
	public static final LocShape SHAPE_2;

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "Lox;")
	public static final LocShape SHAPE_4;

	@ObfuscatedName("ap")
	@ObfuscatedSignature(signature = "Lox;")
	public static final LocShape SHAPE_11;

	@ObfuscatedName("aq")
	@ObfuscatedSignature(signature = "Lox;")
	static final LocShape SHAPE_12;

	@ObfuscatedName("ar")
	@ObfuscatedSignature(signature = "Lox;")
	public static final LocShape SHAPE_10;

	@ObfuscatedName("as")
	@ObfuscatedSignature(signature = "Lox;")
	static final LocShape SHAPE_15;

	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "Lox;")
	public static final LocShape SHAPE_3;

	@ObfuscatedName("av")
	@ObfuscatedSignature(signature = "Lox;")
	static final LocShape SHAPE_21;

	@ObfuscatedName("aw")
	@ObfuscatedSignature(signature = "Lox;")
	static final LocShape SHAPE_16;

	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "Lox;")
	public static final LocShape SHAPE_9;

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Lox;")
	static final LocShape SHAPE_1;

	/**
	 * Unique per constant and equal to the number in the constant name. Callers compare plain ints
	 * against it, so changing a value changes which branch of updateSceneObject runs.
	 */
	@ObfuscatedName("ai")
	@ObfuscatedGetter(intValue = 1134257479)
	public final int shapeId;

	static {
		// Each constant is created once when the class loads; listing SHAPE_18 first affects only
		// the order of initialisation, not any id.
		SHAPE_18 = new LocShape(18, 2);
		SHAPE_0 = new LocShape(0, 0);
		SHAPE_1 = new LocShape(1, 0);
		SHAPE_2 = new LocShape(2, 0);
		SHAPE_3 = new LocShape(3, 0);
		SHAPE_4 = new LocShape(4, 1);
		SHAPE_5 = new LocShape(5, 1);
		SHAPE_6 = new LocShape(6, 1);
		SHAPE_7 = new LocShape(7, 1);
		SHAPE_8 = new LocShape(8, 1);
		SHAPE_9 = new LocShape(9, 2);
		SHAPE_10 = new LocShape(10, 2);
		SHAPE_11 = new LocShape(11, 2);
		SHAPE_12 = new LocShape(12, 2);
		SHAPE_13 = new LocShape(13, 2);
		SHAPE_14 = new LocShape(14, 2);
		SHAPE_15 = new LocShape(15, 2);
		SHAPE_16 = new LocShape(16, 2);
		SHAPE_17 = new LocShape(17, 2);
		SHAPE_19 = new LocShape(19, 2);
		SHAPE_20 = new LocShape(20, 2);
		SHAPE_21 = new LocShape(21, 2);
		SHAPE_22 = new LocShape(22, 3);
	}

	@ObfuscatedSignature(signature = "(II)V", garbageValue = "0")
	LocShape(int shapeId, int kind) {
		this.shapeId = shapeId;
	}

	@Override
	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(B)I", garbageValue = "111")
	public int getId(byte garbage) {
		// Returns shapeId, so getId and the public field always agree, for example 22 for
		// SHAPE_22.
		return this.shapeId;
	}
}
