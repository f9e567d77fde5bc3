package osrs;

import net.runelite.api.CollisionData;
import net.runelite.mapping.ObfuscatedName;

/**
 * The collision flags of one plane, a tile each, which paths are found through. The bits: 1 to
 * 128 a wall on the north-west, north, north-east, east, south-east, south, south-west and west
 * side; 256 an object; those shifted left 9 when they also stop projectiles; 0x40000 a floor
 * decoration; 0x200000 a tile that can't be walked on. The border outside the map has every bit.
 */
@ObfuscatedName("kd")
public class CollisionMap2 implements CollisionData {
	static final int[] WALL_SIDES = {128, 2, 8, 32};
	static final int[] WALL_CORNERS = {1, 4, 16, 64};
	final int width;
	final int height;
	final int[][] flags;

	CollisionMap2(int width, int height) {
		this.width = width;
		this.height = height;
		this.flags = new int[width][height];
		reset(this, 0);
	}

	/** Clears every tile, and blocks the edge five tiles wide that lies outside the map. */
	static void reset(CollisionMap2 map, int dummy) {
		for (int x = 0; x < map.width; ++x) {
			for (int y = 0; y < map.height; ++y) {
				boolean edge = x <= 0 || y <= 0 || x >= map.width - 5 || y >= map.height - 5;
				map.flags[x][y] = edge ? 16777215 : 0;
			}
		}
	}

	void add(int x, int y, int flag) {
		if (x >= 0 && y >= 0 && x < this.width && y < this.height) {
			this.flags[x][y] |= flag;
		}
	}

	void blockFloor(int x, int y) {
		this.add(x, y, 2097152);
	}

	void blockFloorDecoration(int x, int y) {
		this.add(x, y, 262144);
	}

	/** An object over width by length tiles from x, y. */
	void addObject(int x, int y, int width, int length, boolean blocksProjectiles) {
		int flag = blocksProjectiles ? 256 | 131072 : 256;
		for (int tx = x; tx < x + width; ++tx) {
			for (int ty = y; ty < y + length; ++ty) {
				this.add(tx, ty, flag);
			}
		}
	}

	/**
	 * A wall of type 0 (straight), 1 or 3 (a corner post) or 2 (two sides meeting), facing
	 * orientation (0 west, 1 north, 2 east, 3 south); the tile behind it gets the matching side.
	 */
	void addWall(int x, int y, int type, int orientation, boolean blocksProjectiles) {
		int shift = blocksProjectiles ? 9 : 0;
		int[][] steps = {{-1, 0}, {0, 1}, {1, 0}, {0, -1}};
		int[][] diagonals = {{-1, 1}, {1, 1}, {1, -1}, {-1, -1}};
		if (type == 0 || type == 2) {
			this.addSide(x, y, orientation, steps, shift);
			if (type == 2) {
				this.addSide(x, y, orientation + 1 & 3, steps, shift);
			}
		} else if (type == 1 || type == 3) {
			int corner = WALL_CORNERS[orientation & 3];
			this.add(x, y, corner | corner << shift);
			int opposite = WALL_CORNERS[orientation + 2 & 3];
			int[] step = diagonals[orientation & 3];
			this.add(x + step[0], y + step[1], opposite | opposite << shift);
		}
	}

	void addSide(int x, int y, int side, int[][] steps, int shift) {
		int flag = WALL_SIDES[side];
		this.add(x, y, flag | flag << shift);
		int opposite = WALL_SIDES[side + 2 & 3];
		this.add(x + steps[side][0], y + steps[side][1], opposite | opposite << shift);
	}
}
