/*
 * Holds scene size constants, 2048 by 2048 with a view distance of 6400, and converts a tile index
 * to the local coordinate at its centre.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ov")
public class SceneConstants {

	@ObfuscatedName("ah")
	@ObfuscatedGetter(intValue = 568057545)
	static final int VIEW_DISTANCE;

	@ObfuscatedName("an")
	@ObfuscatedGetter(intValue = -1359370049)
	static final int SCENE_DEPTH;

	@ObfuscatedName("ay")
	@ObfuscatedGetter(intValue = 34657635)
	static final int SCENE_WIDTH;

	static {
		short width = 2048;
		SCENE_WIDTH = width;
		short depth = 2048;
		SCENE_DEPTH = depth;
		TileCoord.chunkToTile(SCENE_WIDTH, 1037824649);
		TileCoord.chunkToTile(SCENE_DEPTH, 1037824649);
		short distance = 6400;
		VIEW_DISTANCE = distance;
		TileCoord.tileToChunk(VIEW_DISTANCE, (byte) -17);
	}

	// Local coordinate of the centre of the given tile.
	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(IB)I", garbageValue = "101")
	public static int tileToLocalCenter(int tile, byte garbage) {
		// Each tile spans 128 local units and 64 is half of that, so tile 3 maps to 3 * 128 + 64 =
		// 448.
		return tile * 128 + 64;
	}
}
