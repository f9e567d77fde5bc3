/*
 * Defines 17 tile overlay types with ids 0 to 16, each carrying a value, a culling flag and a
 * scene flag, and exposes each id through CollisionFlagSource. updateSceneObject looks up the
 * boundary, wall decoration, game object or floor decoration at a plane and tile in
 * GameEngine.scene.sceneBuilder, choosing the lookup by kind. It then replaces the object's
 * renderable with a new Client that takes the old renderable as its last argument, and returns
 * whether an object was found. addDecoration reuses that path with no sequence.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("oo")
public class TileOverlayType implements CollisionFlagSource {

	@ObfuscatedName("aa")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_16;

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_0;

	@ObfuscatedName("ac")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_7;

	@ObfuscatedName("ad")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_9;

	@ObfuscatedName("ae")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_8;

	@ObfuscatedName("af")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_15;

	@ObfuscatedName("aj")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_12;

	@ObfuscatedName("al")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_11;

	@ObfuscatedName("am")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_6;

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_2;

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_5;

	@ObfuscatedName("aq")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_10;

	@ObfuscatedName("as")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_13;

	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_3;

	@ObfuscatedName("aw")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_14;

	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_4;

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Loo;")
	static final TileOverlayType TYPE_1;

	/**
	 * A per-type number set at construction. TYPE_0 has -1 and the others lie between 0 and 52,
	 * with no ordering tied to id.
	 */
	@ObfuscatedName("ag")
	@ObfuscatedGetter(intValue = -987210825)
	public final int value;

	@ObfuscatedName("ah")
	@ObfuscatedGetter(intValue = -1322775975)
	final int id;

	/**
	 * Among the declared constants, only TYPE_2 has this false.
	 */
	@ObfuscatedName("ar")
	public final boolean hasSceneFlag;

	/**
	 * True only for TYPE_1 and TYPE_2.
	 */
	@ObfuscatedName("av")
	public final boolean isCulled;

	static {
		TYPE_16 = new TileOverlayType(16, 52, false, false, true);
		TYPE_0 = new TileOverlayType(0, -1, true, false, true);
		TYPE_7 = new TileOverlayType(7, 41, false, false, true);
		TYPE_9 = new TileOverlayType(9, 43, false, false, true);
		TYPE_8 = new TileOverlayType(8, 42, false, false, true);
		TYPE_15 = new TileOverlayType(15, 49, false, false, true);
		TYPE_12 = new TileOverlayType(12, 46, false, false, true);
		TYPE_11 = new TileOverlayType(11, 45, false, false, true);
		TYPE_6 = new TileOverlayType(6, 22, false, false, true);
		TYPE_2 = new TileOverlayType(2, 1, true, true, false);
		TYPE_5 = new TileOverlayType(5, 10, false, false, true);
		TYPE_10 = new TileOverlayType(10, 44, false, false, true);
		TYPE_13 = new TileOverlayType(13, 47, false, false, true);
		TYPE_3 = new TileOverlayType(3, 2, false, false, true);
		TYPE_14 = new TileOverlayType(14, 48, false, false, true);
		TYPE_4 = new TileOverlayType(4, 3, false, false, true);
		TYPE_1 = new TileOverlayType(1, 0, true, true, true);
	}

	/**
	 * The argument order is id, value, flag, culled, sceneFlag; TYPE_2, for example, passes culled
	 * true and sceneFlag false, so check positions when adding a constant.
	 */
	TileOverlayType(int id, int value, boolean flag, boolean culled, boolean sceneFlag) {
		this.id = id;
		this.value = value;
		this.isCulled = culled;
		this.hasSceneFlag = sceneFlag;
	}

	@Override
	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(B)I", garbageValue = "111")
	public int getId(byte garbage) {
		return this.id;
	}

	// Wraps the renderable of the object of the given kind at the location in a new one; false if no such object exists.
	@ObfuscatedName("kn")
	@ObfuscatedSignature(signature = "(IIIIIIII)Z", garbageValue = "-2091355049")
	static boolean updateSceneObject(int plane, int x, int y, int shape, int orientation, int kind, int sequenceId, int garbage) {
		CollisionMap collisionMap = GameEngine.scene.sceneBuilder;

		// Kind zero targets the boundary at the tile, and this branch returns true whenever a
		// boundary exists there.
		if (kind == IntEnum.KIND_ZERO.value) {
			Decompressor boundary = collisionMap.getBoundary(plane, x, y);

			if (boundary != null) {
				int objectId = IdentityUtil.getObjectId(boundary.tag);
				// Shape 2 gets two renderables, both built with shape 2. The first uses
				// orientation + 4 and the second the next orientation wrapped into 0 to 3, so
				// orientation 3 gives 7 and 0.
				if (shape == LocShape.SHAPE_2.shapeId) {
					boundary.renderable = new Client(GameEngine.scene, objectId, 2, orientation + 4, plane, x, y, sequenceId, false, boundary.renderable);
					boundary.renderable2 = new Client(GameEngine.scene, objectId, 2, orientation + 1 & 3, plane, x, y, sequenceId, false, boundary.renderable2);
				} else {
					boundary.renderable = new Client(GameEngine.scene, objectId, shape, orientation, plane, x, y, sequenceId, false, boundary.renderable);
				}

				return true;
			}
		} else if (kind == IntEnum.KIND_ONE.value) {
			DecorativeObjectNode decoration = collisionMap.getWallDecoration(plane, x, y);
			if (decoration != null) {
				int objectId = IdentityUtil.getObjectId(decoration.tag);
				// Shapes 4 and 5 are both rebuilt as shape 4 with the orientation unchanged.
				// Shapes 6 to 8 also use shape 4, but shift the orientation into 4 to 7.
				if (shape != LocShape.SHAPE_4.shapeId && shape != LocShape.SHAPE_5.shapeId) {
					if (shape == LocShape.SHAPE_6.shapeId) {
						decoration.renderable = new Client(GameEngine.scene, objectId, 4, orientation + 4, plane, x, y, sequenceId, false, decoration.renderable);
					} else if (shape == LocShape.SHAPE_7.shapeId) {
						// Turns the orientation by two and offsets it by 4, so orientation 3 gives
						// (5 & 3) + 4 = 5.
						decoration.renderable = new Client(GameEngine.scene, objectId, 4, (orientation + 2 & 3) + 4, plane, x, y, sequenceId, false, decoration.renderable);
					} else if (shape == LocShape.SHAPE_8.shapeId) {
						// Shape 8 fills both slots, using the shape 6 offset for the first and the
						// shape 7 offset for the second.
						decoration.renderable = new Client(GameEngine.scene, objectId, 4, orientation + 4, plane, x, y, sequenceId, false, decoration.renderable);
						decoration.renderable2 = new Client(GameEngine.scene, objectId, 4, (orientation + 2 & 3) + 4, plane, x, y, sequenceId, false, decoration.renderable2);
					}
				} else {
					decoration.renderable = new Client(GameEngine.scene, objectId, 4, orientation, plane, x, y, sequenceId, false, decoration.renderable);
				}

				return true;
			}
		} else if (kind == IntEnum.KIND_TWO.value) {
			BitUtil gameObject = collisionMap.getGameObject(plane, x, y);
			// Shape 11 is rebuilt as shape 10. The remap happens before the null check, so it only
			// has an effect when an object is found.
			if (shape == LocShape.SHAPE_11.shapeId) {
				shape = LocShape.SHAPE_10.shapeId;
			}

			if (gameObject != null) {
				gameObject.renderable = new Client(GameEngine.scene, IdentityUtil.getObjectId(gameObject.tag), shape, orientation, plane, x, y, sequenceId, false, gameObject.renderable);
				return true;
			}
		} else if (kind == IntEnum.KIND_THREE.value) {
			GroundObjectNode groundObject = CollisionMap.getFloorDecoration(collisionMap, plane, x, y);
			if (groundObject != null) {
				// Floor decorations always use shape 22, whatever shape argument was passed.
				groundObject.renderable = new Client(GameEngine.scene, IdentityUtil.getObjectId(groundObject.tag), 22, orientation, plane, x, y, sequenceId, false, groundObject.renderable);
				return true;
			}
		}

		// Reached when the kind matches none of the four values, or when no object of that kind is
		// at the tile.
		return false;
	}

	/** Places the object again, unanimated, as updateSceneObject does with a sequence. */
	static boolean addDecoration(CollisionMap map, int plane, int x, int y, int shape, int orientation, int kind, int dummy) {
		// Passes -1 as the sequence id and returns the result of updateSceneObject unchanged.
		return updateSceneObject(plane, x, y, shape, orientation, kind, -1, -2091355049);
	}
}
