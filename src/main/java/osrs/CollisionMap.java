package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * The scene's tiles, padded by padding on each side: on each the terrain paint or model, a wall,
 * a wall decoration, a floor decoration, up to five objects and an item pile. Objects are found
 * again by their tags.
 */
@ObfuscatedName("hf")
public class CollisionMap implements net.runelite.api.Scene {
	/** Cleared when the scene stops drawing, as the title screen does. */
	static boolean enabled = true;
	final int worldId;
	final int planes;
	final int tileCountX;
	final int tileCountY;
	final int renderSize;
	final int[][][] heights;
	Scene worldView;
	SceneTile[][][] paddedTiles;
	SceneTile[][][] tiles;
	int padding;
	int minX;
	int maxX;
	int minY;
	int maxY;
	boolean ready = true;
	short[][][] overlayIds;
	short[][][] underlayIds;
	byte[][][] overlayShapes;
	byte[][][] tileFlags;
	int baseX;
	int baseY;
	boolean clientFlag;
	int[][][] mapTiles;
	int selectedX = -1;
	int selectedY = -1;
	int syncedPlane;
	int minimumPlane;
	ColorTable tileRenderMode;

	CollisionMap(int worldId, int planes, int tileCountX, int tileCountY, int renderSize, ColorTable tileRenderMode, int[][][] heights) {
		this.worldId = worldId;
		this.planes = planes;
		this.tileCountX = tileCountX;
		this.tileCountY = tileCountY;
		this.renderSize = renderSize;
		this.tileRenderMode = tileRenderMode;
		this.heights = heights;
		this.maxX = tileCountX;
		this.maxY = tileCountY;
		this.paddedTiles = new SceneTile[planes][tileCountX][tileCountY];
		this.tiles = this.paddedTiles;
	}

	public SceneTile[][][] getTiles() {
		return this.tiles;
	}

	/** The tile, made on first use. */
	SceneTile tile(int plane, int x, int y) {
		SceneTile tile = this.paddedTiles[plane][x][y];
		if (tile == null) {
			tile = this.paddedTiles[plane][x][y] = new SceneTile();
			tile.plane = tile.renderLevel = tile.baseLevel = plane;
			tile.sceneX = x;
			tile.sceneY = y;
			tile.gameObjects = new BitUtil[5];
			tile.objectMasks = new int[5];
		}
		return tile;
	}

	SceneTile existing(int plane, int x, int y) {
		return plane >= 0 && plane < this.planes && x >= 0 && y >= 0 && x < this.tileCountX && y < this.tileCountY ? this.paddedTiles[plane][x][y] : null;
	}

	/** Empties every tile. */
	void clear() {
		this.paddedTiles = new SceneTile[this.planes][this.tileCountX][this.tileCountY];
		this.tiles = this.paddedTiles;
		this.selectedX = -1;
		this.selectedY = -1;
	}

	/** Selects the tile, as a walk there does: the loop walks the local player to it. */
	void clearRegion(int plane, int x, int y, boolean walking) {
		this.selectedX = x;
		this.selectedY = y;
	}

	/**
	 * Removes what stands on the tile in the layer: 0 the boundary, 1 the wall decoration, 2 the
	 * objects whose origin is the tile, from every tile they cover, 3 the floor decoration.
	 */
	void removeLayer(int plane, int x, int y, int layer) {
		SceneTile tile = this.existing(plane, x, y);
		if (tile == null) {
			return;
		}

		if (layer == 0) {
			tile.wallObject = null;
		} else if (layer == 1) {
			tile.decorativeObject = null;
		} else if (layer == 3) {
			tile.groundObject = null;
		} else {
			BitUtil object = this.getGameObject(plane, x, y);
			for (int tx = object == null ? 0 : object.startX; object != null && tx <= object.endX; ++tx) {
				for (int ty = object.startY; ty <= object.endY; ++ty) {
					SceneTile covered = this.existing(plane, tx, ty);
					int kept = 0;
					for (int i = 0; covered != null && i < covered.objectCount; ++i) {
						if (covered.gameObjects[i] != object) {
							covered.gameObjects[kept++] = covered.gameObjects[i];
						}
					}

					for (int i = kept; covered != null && i < covered.objectCount; ++i) {
						covered.gameObjects[i] = null;
					}

					if (covered != null) {
						covered.objectCount = kept;
					}
				}
			}
		}
	}

	/** Planes below this one are not drawn. */
	void setMinimumPlane(int plane) {
		this.minimumPlane = plane;
	}

	void setTileRenderMode(ColorTable mode) {
		this.tileRenderMode = mode;
	}

	/**
	 * The terrain of a tile: shape 0 is a flat paint with a colour per corner, other shapes a
	 * model with overlay colours and the underlay colours beside them.
	 */
	void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int colorSw, int colorSe, int colorNe, int colorNw, int underlaySw, int underlaySe, int underlayNe, int underlayNw, int rgb, int underlayRgb) {
		SceneTile tile = this.tile(plane, x, y);
		if (shape == 0) {
			tile.scenePaint = new ScenePaintNode(colorSw, colorSe, colorNe, colorNw, texture, rgb);
		} else {
			tile.sceneTileModel = new SceneTileModelNode(shape, rotation, texture, new int[]{heightSw, heightSe, heightNe, heightNw}, new int[]{colorSw, colorSe, colorNe, colorNw}, new int[]{underlaySw, underlaySe, underlayNe, underlayNw}, rgb, underlayRgb);
		}
	}

	/** Marks the tile's terrain complete: it draws at its own plane. */
	void finishTile(int plane, int x, int y, int level) {
		SceneTile tile = this.existing(plane, x, y);
		if (tile != null) {
			tile.drawLevel = Math.max(level, plane);
		}
	}

	/** Works out, ahead of drawing, the normals every unlit model on the scene is lit with. */
	void applyLighting(int lightX, int lightY, int lightZ) {
		for (SceneTile[][] plane : this.paddedTiles) {
			for (SceneTile[] column : plane) {
				for (SceneTile tile : column) {
					if (tile == null) {
						continue;
					}
					if (tile.wallObject != null) {
						normals(tile.wallObject.renderable);
						normals(tile.wallObject.renderable2);
					}
					if (tile.decorativeObject != null) {
						normals(tile.decorativeObject.renderable);
					}
					if (tile.groundObject != null) {
						normals(tile.groundObject.renderable);
					}
					for (int i = 0; i < tile.objectCount; ++i) {
						normals(tile.gameObjects[i].renderable);
					}
				}
			}
		}
	}

	static void normals(ModelUnlit renderable) {
		if (renderable instanceof ModelData) {
			((ModelData) renderable).computeNormals();
		}
	}

	/** A bridge: the column moves down one plane, and what was on plane 0 goes under it. */
	void linkBelow(int x, int y) {
		SceneTile ground = this.paddedTiles[0][x][y];
		for (int plane = 0; plane < this.planes - 1; ++plane) {
			SceneTile tile = this.paddedTiles[plane + 1][x][y];
			this.paddedTiles[plane][x][y] = tile;
			if (tile != null) {
				--tile.plane;
			}
		}
		this.paddedTiles[this.planes - 1][x][y] = null;
		this.tile(0, x, y).bridge = ground;
	}

	void addFloorDecoration(int plane, int x, int y, int height, ModelUnlit renderable, long tag, int flags) {
		if (renderable != null) {
			GroundObjectNode node = new GroundObjectNode();
			node.height = height;
			node.x = x * 128 + 64;
			node.y = y * 128 + 64;
			node.renderable = renderable;
			node.tag = tag;
			node.flags = flags;
			this.tile(plane, x, y).groundObject = node;
		}
	}

	void addBoundary(int plane, int x, int y, int height, ModelUnlit renderable, ModelUnlit renderable2, int orientationA, int orientationB, long tag, int flags) {
		if (renderable != null || renderable2 != null) {
			Decompressor wall = new Decompressor();
			wall.height = height;
			wall.x = x * 128 + 64;
			wall.y = y * 128 + 64;
			wall.renderable = renderable;
			wall.renderable2 = renderable2;
			wall.orientationA = orientationA;
			wall.orientationB = orientationB;
			wall.tag = tag;
			wall.flags = flags;
			this.tile(plane, x, y).wallObject = wall;
		}
	}

	void addWallDecoration(int plane, int x, int y, int height, ModelUnlit renderable, ModelUnlit renderable2, int orientationA, int orientationB, int xOffset, int yOffset, long tag, int flags) {
		if (renderable != null) {
			DecorativeObjectNode decoration = new DecorativeObjectNode();
			decoration.height = height;
			decoration.x = x * 128 + 64;
			decoration.y = y * 128 + 64;
			decoration.renderable = renderable;
			decoration.renderable2 = renderable2;
			decoration.orientationA = orientationA;
			decoration.orientationB = orientationB;
			decoration.xOffset = xOffset;
			decoration.yOffset = yOffset;
			decoration.tag = tag;
			decoration.flags = flags;
			this.tile(plane, x, y).decorativeObject = decoration;
		}
	}

	/** Scales the wall decoration's offset by offset sixteenths, for walls of that thickness. */
	void setDecorationOffset(int plane, int x, int y, int offset) {
		SceneTile tile = this.existing(plane, x, y);
		if (tile != null && tile.decorativeObject != null) {
			tile.decorativeObject.xOffset = tile.decorativeObject.xOffset * offset / 16;
			tile.decorativeObject.yOffset = tile.decorativeObject.yOffset * offset / 16;
		}
	}

	/**
	 * Puts an object over the width by length tiles from x, y; false, placing nothing, when a
	 * tile it covers already holds five.
	 */
	boolean addGameObject(int plane, int x, int y, int height, int width, int length, ModelUnlit renderable, int orientation, long tag, int flags) {
		if (renderable == null) {
			return true;
		}
		for (int tx = x; tx < x + width; ++tx) {
			for (int ty = y; ty < y + length; ++ty) {
				if (tx < 0 || ty < 0 || tx >= this.tileCountX || ty >= this.tileCountY) {
					return false;
				}
				SceneTile tile = this.paddedTiles[plane][tx][ty];
				if (tile != null && tile.objectCount >= 5) {
					return false;
				}
			}
		}
		BitUtil object = new BitUtil();
		object.plane = plane;
		object.height = height;
		object.centerX = x * 128 + width * 64;
		object.centerY = y * 128 + length * 64;
		object.startX = x;
		object.startY = y;
		object.endX = x + width - 1;
		object.endY = y + length - 1;
		object.renderable = renderable;
		object.orientation = orientation;
		object.tag = tag;
		object.flags = flags;
		for (int tx = x; tx < x + width; ++tx) {
			for (int ty = y; ty < y + length; ++ty) {
				SceneTile tile = this.tile(plane, tx, ty);
				int mask = (tx > x ? 1 : 0) | (tx < x + width - 1 ? 4 : 0) | (ty > y ? 8 : 0) | (ty < y + length - 1 ? 2 : 0);
				tile.gameObjects[tile.objectCount] = object;
				tile.objectMasks[tile.objectCount] = mask;
				tile.objectMask |= mask;
				++tile.objectCount;
			}
		}
		return true;
	}

	/** The pile's top three item renderables, drawn at the ground height. */
	void setItemPile(int plane, int x, int y, int height, ModelUnlit first, long tag, ModelUnlit second, ModelUnlit third) {
		ItemLayerNode pile = new ItemLayerNode();
		pile.height = height;
		pile.x = x * 128 + 64;
		pile.y = y * 128 + 64;
		pile.first = first;
		pile.second = second;
		pile.third = third;
		pile.tag = tag;
		this.tile(plane, x, y).itemLayer = pile;
	}

	void clearItemPile(int plane, int x, int y) {
		SceneTile tile = this.existing(plane, x, y);
		if (tile != null) {
			tile.itemLayer = null;
		}
	}

	Decompressor getBoundary(int plane, int x, int y) {
		SceneTile tile = this.existing(plane, x, y);
		return tile == null ? null : tile.wallObject;
	}

	DecorativeObjectNode getWallDecoration(int plane, int x, int y) {
		SceneTile tile = this.existing(plane, x, y);
		return tile == null ? null : tile.decorativeObject;
	}

	/** The object whose origin is this tile (not one it only covers); null when there is none. */
	BitUtil getGameObject(int plane, int x, int y) {
		SceneTile tile = this.existing(plane, x, y);
		if (tile != null) {
			for (int i = 0; i < tile.objectCount; ++i) {
				BitUtil object = tile.gameObjects[i];
				if (object.startX == x && object.startY == y) {
					return object;
				}
			}
		}
		return null;
	}

	static GroundObjectNode getFloorDecoration(CollisionMap map, int plane, int x, int y) {
		SceneTile tile = map.existing(plane, x, y);
		return tile == null ? null : tile.groundObject;
	}

	static long getBoundaryObjectTag(CollisionMap map, int plane, int x, int y) {
		Decompressor wall = map.getBoundary(plane, x, y);
		return wall == null ? 0L : wall.tag;
	}

	static long getWallDecorationTag(CollisionMap map, int plane, int x, int y) {
		DecorativeObjectNode decoration = map.getWallDecoration(plane, x, y);
		return decoration == null ? 0L : decoration.tag;
	}

	long getGameObjectTag(int plane, int x, int y) {
		BitUtil object = this.getGameObject(plane, x, y);
		return object == null ? 0L : object.tag;
	}

	long getFloorDecorationTag(int plane, int x, int y) {
		GroundObjectNode decoration = getFloorDecoration(this, plane, x, y);
		return decoration == null ? 0L : decoration.tag;
	}

	/** The flags placed with the object whose tag is tag on the tile, or -1. */
	int getObjectFlags(int plane, int x, int y, long tag) {
		SceneTile tile = this.existing(plane, x, y);
		if (tile == null) {
			return -1;
		} else if (tile.wallObject != null && tile.wallObject.tag == tag) {
			return tile.wallObject.flags;
		} else if (tile.decorativeObject != null && tile.decorativeObject.tag == tag) {
			return tile.decorativeObject.flags;
		} else if (tile.groundObject != null && tile.groundObject.tag == tag) {
			return tile.groundObject.flags;
		}
		for (int i = 0; i < tile.objectCount; ++i) {
			if (tile.gameObjects[i].tag == tag) {
				return tile.gameObjects[i].flags;
			}
		}
		return -1;
	}
}
