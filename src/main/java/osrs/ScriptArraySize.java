package osrs;

/**
 * The count of results of the last item search, and the ground-height lookup for item piles.
 */
public class ScriptArraySize {
	static int size;

	/** The height of the ground under scene position x, y on plane, bilinear between corners. */
	static int getTileHeight(Scene scene, int x, int y, int plane, int dummy) {
		int tileX = x >> 7;
		int tileY = y >> 7;
		int[][][] heights = scene.tileHeights;
		if (tileX < 0 || tileY < 0 || tileX >= heights[0].length - 1 || tileY >= heights[0][0].length - 1) {
			return 0;
		}
		int level = plane;
		if (level < 3 && (scene.tileSettings[1][tileX][tileY] & 2) == 2) {
			++level;
		}
		int fracX = x & 127;
		int fracY = y & 127;
		int south = heights[level][tileX][tileY] * (128 - fracX) + heights[level][tileX + 1][tileY] * fracX >> 7;
		int north = heights[level][tileX][tileY + 1] * (128 - fracX) + heights[level][tileX + 1][tileY + 1] * fracX >> 7;
		return south * (128 - fracY) + north * fracY >> 7;
	}
}
