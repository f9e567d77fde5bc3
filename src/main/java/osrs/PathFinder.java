package osrs;

/**
 * Finds the shortest walk over a plane's collision flags, by breadth-first search in eight
 * directions. A tile can be entered when it holds no object, floor decoration or unwalkable floor
 * and no wall faces the way in; a diagonal step also needs both tiles beside it open. An actor
 * larger than one tile needs every tile of its new footprint open.
 */
public class PathFinder {
	static final int BLOCKED = 256 | 262144 | 2097152;
	static final int[] STEP_X = {-1, 1, 0, 0, -1, 1, -1, 1};
	static final int[] STEP_Y = {0, 0, -1, 1, -1, -1, 1, 1};
	/** The wall bit on the entered tile that faces a step in each direction. */
	static final int[] FACING_WALL = {8, 128, 2, 32, 4 | 2 | 8, 1 | 2 | 128, 16 | 32 | 8, 64 | 32 | 128};
	int[][] previous = new int[128][128];
	int[] queueX = new int[128 * 128];
	int[] queueY = new int[128 * 128];

	/**
	 * Fills pathX and pathY with the tiles after the start, up to the destination, and returns
	 * their count plus one for the start; 0 when the destination can't be reached.
	 */
	static int findPath(PathFinder finder, int startX, int startY, int size, TileCoord destination, CollisionMap2 map, boolean exact, int[] pathX, int[] pathY, int dummy) {
		for (int[] column : finder.previous) {
			java.util.Arrays.fill(column, -1);
		}

		int head = 0;
		int tail = 0;
		finder.queueX[tail] = startX;
		finder.queueY[tail++] = startY;
		finder.previous[startX][startY] = startX << 8 | startY;
		while (head < tail) {
			int x = finder.queueX[head];
			int y = finder.queueY[head++];
			if (x == destination.x && y == destination.y) {
				int length = 0;
				for (int tile = x << 8 | y; tile >> 8 != startX || (tile & 255) != startY; tile = finder.previous[tile >> 8][tile & 255]) {
					++length;
				}

				int index = length;
				for (int tile = x << 8 | y; index > 0; tile = finder.previous[tile >> 8][tile & 255]) {
					--index;
					pathX[index] = tile >> 8;
					pathY[index] = tile & 255;
				}

				return length + 1;
			}

			for (int direction = 0; direction < 8; ++direction) {
				int nextX = x + STEP_X[direction];
				int nextY = y + STEP_Y[direction];
				if (nextX >= 0 && nextY >= 0 && nextX + size <= map.width && nextY + size <= map.height && finder.previous[nextX][nextY] == -1 && canStep(map, x, y, size, direction)) {
					finder.previous[nextX][nextY] = x << 8 | y;
					finder.queueX[tail] = nextX;
					finder.queueY[tail++] = nextY;
				}
			}
		}

		return 0;
	}

	static boolean canStep(CollisionMap2 map, int x, int y, int size, int direction) {
		int dx = STEP_X[direction];
		int dy = STEP_Y[direction];
		for (int ox = 0; ox < size; ++ox) {
			for (int oy = 0; oy < size; ++oy) {
				int fromX = x + ox;
				int fromY = y + oy;
				if ((map.flags[fromX + dx][fromY + dy] & (BLOCKED | FACING_WALL[direction])) != 0) {
					return false;
				}

				if (dx != 0 && dy != 0 && ((map.flags[fromX + dx][fromY] & (BLOCKED | FACING_WALL[dx < 0 ? 0 : 1])) != 0 || (map.flags[fromX][fromY + dy] & (BLOCKED | FACING_WALL[dy < 0 ? 2 : 3])) != 0)) {
					return false;
				}
			}
		}

		return true;
	}
}
