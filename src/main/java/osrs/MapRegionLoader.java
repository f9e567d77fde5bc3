/*
 * Builds a scene's terrain, tiles and placed objects on one daemon background thread from map
 * archive data. startLoad submits the loader to the shared executor. run opens a key file under
 * the home cache directory and retries loadRegion every 20 ms until it returns true. Callers poll
 * isLoadDone or block in awaitLoad. loadRegion fetches terrain and location data, decodes terrain
 * into padded per-plane arrays, places objects into the Scene, and calls buildTiles to light,
 * colour-blend and add tiles to the CollisionMap held in scene. Every padded array is indexed by a
 * scene coordinate plus padding, which is 40 for a top-level scene and 0 otherwise.
 */
package osrs;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Each instance loads once: startLoad asserts no task exists yet, and the fields filled by
 * loadRegion should only be read after the task has finished.
 */
public class MapRegionLoader implements Runnable {
	/**
	 * A single worker thread means that loads submitted by several loaders run one at a time, in
	 * submission order.
	 */
	@ObfuscatedName("cf")
	public static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
		final Thread thread = new Thread(r, "Map Loader");
		// As a daemon, a load still running does not keep the JVM alive at exit.
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * Null until loadRegion gets past its readiness checks; it is then rebuilt and receives every
	 * tile added by buildTiles.
	 */
	@ObfuscatedName("yb")
	@ObfuscatedSignature(signature = "Lhf;")
	public CollisionMap scene;

	/**
	 * Exclusive upper x bound in scene coordinates, sizeX plus radius * 8. Object placement uses
	 * the stricter test x < maxX - 1.
	 */
	@ObfuscatedName("yg")
	public final int maxX;

	@ObfuscatedName("xb")
	public final int minY;

	/**
	 * Per-row running totals for the sliding colour window in buildTiles; the hue, saturation,
	 * weight and count arrays are reset for each plane.
	 */
	@ObfuscatedName("xx")
	public final int[] lightnessSums;

	/**
	 * World tile x of the scene origin. It is not assigned in this file; loadRegion subtracts it
	 * from region x * 64 to get scene offsets, and asserts it equals centerX * 8 - 48.
	 */
	@ObfuscatedName("zb")
	public int baseX;

	@ObfuscatedName("zr")
	public int unusedCounter;

	/**
	 * Centre in 8-tile chunk units: shifting it right by 3 gives a region index, and radius is
	 * compared in the same units.
	 */
	@ObfuscatedName("zg")
	public int centerX;

	@ObfuscatedName("wy")
	public int centerY;

	@ObfuscatedName("xu")
	public final int[][][] tileInts;

	/**
	 * Per-plane ids from opcodes above 81. A value of 0 means none, and a non-zero value is the
	 * definition id plus one, masked with 0x7FFF before use.
	 */
	@ObfuscatedName("ah")
	public short[][][] overlayIds;

	/**
	 * Unpadded width in tiles; the unpadded copies and the collision maps use this size.
	 */
	@ObfuscatedName("cw")
	public final int sizeX;

	/**
	 * Per-plane flag bytes from opcodes 50 to 81. Bit 0x1 blocks the floor. Bit 0x2 on plane 1
	 * moves collision down one plane and links the tile below. Bit 0x10 is tested in low detail.
	 */
	@ObfuscatedName("df")
	public byte[][][] tileFlags;

	@ObfuscatedName("dk")
	public final int maxY;

	/**
	 * paddedWidth and paddedHeight are the scene size plus two borders of padding each.
	 */
	@ObfuscatedName("dm")
	public final int paddedHeight;

	@ObfuscatedName("ec")
	public final int minX;

	/**
	 * May be null; when set, it receives loadScene once a top-level scene is fully built.
	 */
	@ObfuscatedName("eo")
	public final DrawCallbacks drawCallbacks;

	/**
	 * Per-plane raw shorts from opcodes 2 to 49. As with overlayIds, a non-zero value is an id
	 * plus one, passed to getUnderlay.
	 */
	@ObfuscatedName("ey")
	public short[][][] underlayIds;

	@ObfuscatedName("fm")
	public byte[][][] overlayRotations;

	/**
	 * Unpadded copy of tileFlags, made only at the end of a top-level load.
	 */
	@ObfuscatedName("gc")
	public byte[][][] tileFlagsCopy;

	/**
	 * Corner heights, one larger than the tile count in each axis. Values grow more negative going
	 * up: by default a plane sits 240 below the plane under it.
	 */
	@ObfuscatedName("hm")
	public int[][][] tileHeights;

	@ObfuscatedName("iu")
	public byte[][][] overlayShapes;

	@ObfuscatedName("ix")
	public int baseY;

	@ObfuscatedName("iz")
	@ObfuscatedSignature(signature = "Lpr;")
	public NodeDeque spawnPool = new NodeDeque();

	/**
	 * Unpadded copy of the corner heights, made only at the end of a top-level load.
	 */
	@ObfuscatedName("iz")
	public int[][][] heightsCopy;

	/**
	 * Opened in run and closed in its finally block. It stays null if opening fails, and then key
	 * reads return null and key saves do nothing.
	 */
	@ObfuscatedName("jd")
	public RandomAccessFile xteaFile;

	@ObfuscatedName("mf")
	public final int sizeY;

	@ObfuscatedName("mg")
	public final int[] weightSums;

	/**
	 * One collision map per plane, sized to the unpadded scene and rebuilt on each pass through
	 * loadRegion.
	 */
	@ObfuscatedName("mp")
	@ObfuscatedSignature(signature = "[Lkd;")
	public CollisionMap2[] collisionMaps;

	/**
	 * Both caches hold up to 64 decoded definitions, keyed by definition id.
	 */
	@ObfuscatedName("ms")
	@ObfuscatedSignature(signature = "Lms;")
	public LruCache overlayCache;

	@ObfuscatedName("ng")
	public final int[] counts;

	@ObfuscatedName("nn")
	@ObfuscatedSignature(signature = "Lms;")
	public LruCache underlayCache;

	/**
	 * Border width added to every scene coordinate before indexing the padded arrays: 40 for
	 * top-level scenes and 0 otherwise.
	 */
	@ObfuscatedName("nt")
	public final int padding;

	/**
	 * Per-plane shading values. clampEdges sets them to 127, and buildTiles reads them with
	 * neighbour weights to darken corners.
	 */
	@ObfuscatedName("pi")
	public final byte[][][] shadows;

	/**
	 * The Scene passed to the constructor; every placed object is added to it.
	 */
	@ObfuscatedName("pp")
	@ObfuscatedSignature(signature = "Ldy;")
	public final Scene regionDescriptor;

	@ObfuscatedName("qt")
	public final int[] saturationSums;

	/**
	 * Light per corner for the plane currently being built; each plane overwrites it.
	 */
	@ObfuscatedName("rf")
	public final int[][] lightValues;

	@ObfuscatedName("rq")
	public final int[] hueSums;

	/**
	 * Extra margin in 8-tile chunks, so a radius of 2 widens the bounds by 16 tiles on every side.
	 */
	@ObfuscatedName("tm")
	public final int radius;

	@ObfuscatedName("to")
	public final int paddedWidth;

	/**
	 * Parallel per-region arrays. regionHeights[i] is used as a packed region id (x above bit 8, y
	 * in the low byte). modelBytes holds terrain and textureBytes holds locations; objectIndexes
	 * and npcIndexes are their group ids, and mapHeights holds the keys.
	 */
	@ObfuscatedName("un")
	public final ClientStateSnapshot mapData;

	@ObfuscatedName("uy")
	public Future loadTask;

	/**
	 * Sizes the padded arrays once from the scene and radius. The tile data arrays are allocated
	 * later in loadRegion.
	 */
	@ObfuscatedSignature(signature = "(Lnet/runelite/api/hooks/DrawCallbacks;ILdy;Lrl1;)V")
	public MapRegionLoader(DrawCallbacks drawCallbacks, int radius, Scene scene, ClientStateSnapshot mapData) {
		this.overlayCache = new LruCache(64);
		this.underlayCache = new LruCache(64);
		// A non-zero radius is only allowed for top-level scenes, the only ones that get a border.
		assert radius == 0 || scene.isTopLevel();
		this.drawCallbacks = drawCallbacks;
		this.sizeX = scene.sizeX * 1169251995;
		this.sizeY = scene.sizeY;
		final int border = scene.isTopLevel() ? 40 : 0;
		// For example, a scene 104 tiles wide gets a paddedWidth of 184 when top-level, and 104
		// otherwise.
		this.paddedWidth = border * 2 + scene.sizeX * 1169251995;
		this.paddedHeight = border * 2 + scene.sizeY;
		this.padding = border;
		this.radius = radius;
		// With radius 2, the valid x range is -16 up to sizeX + 16, exclusive.
		this.minX = -radius * 8;
		this.minY = -radius * 8;
		this.maxX = scene.sizeX * 1169251995 + radius * 8;
		this.maxY = scene.sizeY + radius * 8;
		this.regionDescriptor = scene;
		this.mapData = mapData;
		// One extra entry per axis, because heights and light are stored per tile corner.
		this.tileInts = new int[4][this.paddedWidth + 1][this.paddedHeight + 1];
		this.shadows = new byte[4][this.paddedWidth + 1][this.paddedHeight + 1];
		this.lightValues = new int[this.paddedWidth + 1][this.paddedHeight + 1];
		// The running totals are one per row, because the horizontal window pass keeps a total for
		// each y.
		this.hueSums = new int[this.paddedHeight];
		this.saturationSums = new int[this.paddedHeight];
		this.lightnessSums = new int[this.paddedHeight];
		this.weightSums = new int[this.paddedHeight];
		this.counts = new int[this.paddedHeight];
	}

	/**
	 * Blocks until the background load ends. Any failure from get, including the loader's own
	 * error wrapped by the Future, is rethrown unchecked. startLoad must have been called first.
	 */
	@ObfuscatedName("yr")
	public void awaitLoad() {
		try {
			this.loadTask.get();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Places the objects of one 8x8 source chunk into a rotated destination chunk at (x, y). The
	 * stream is a list of object-id deltas ending in 0, each followed by position deltas ending in
	 * 0 and one attribute byte per position.
	 */
	@ObfuscatedName("bz")
	@ObfuscatedSignature(signature = "(Ldy;[BIIIIIII[Lkd;)V")
	public void placeObjectsAt(final Scene scene, final byte[] array, final int plane, final int x, final int y, final int sourcePlane, final int chunkX, final int chunkY, final int rotation, final CollisionMap2[] maps) {
		final Buffer buffer = new Buffer(array);
		for (int objectId = -1, idDelta = buffer.readIncrementalSmart(); idDelta != 0; idDelta = buffer.readIncrementalSmart()) {
			objectId += idDelta;
			for (int position = 0, positionDelta = buffer.readUShortSmart(); positionDelta != 0; positionDelta = buffer.readUShortSmart()) {
				// Deltas are stored plus one because 0 ends the list. A position packs plane <<
				// 12, x << 6 and y, so 4161 decodes to plane 1, x 1, y 1.
				position += positionDelta - 1;
				final int localY = (position & 0x3F);
				final int localX = (position >> 6 & 0x3F);
				final int localPlane = position >> 12;
				final int attributes = buffer.readUnsignedByte();
				// The attribute byte holds the object type in its upper six bits and the
				// orientation in its low two bits.
				final int type = attributes >> 2;
				final int orientation = attributes & 0x3;
				if (localPlane == sourcePlane && localX >= chunkX && localX < chunkX + 8 && localY >= chunkY && localY < chunkY + 8) {
					final ObjectDefinition definition = client.getObjectDefinition(objectId);
					// Rotation uses the definition's footprint, so multi-tile objects stay inside
					// the chunk after turning.
					final int objectX = x + rotatedObjectX(localX & 0x7, localY & 0x7, rotation, definition.sizeX, definition.sizeY, orientation);
					final int objectY = y + rotatedObjectY(localX & 0x7, localY & 0x7, rotation, definition.sizeX, definition.sizeY, orientation);
					// The strict bounds keep the outermost ring of tiles, and any wider footprint
					// near the edge, out of placement.
					if (objectX > this.minX && objectY > this.minY && objectX < this.maxX - 1 && objectY < this.maxY - 1) {
						int collisionPlane = plane;
						// A bridge flag on plane 1 makes objects collide on the plane below. On
						// plane 0 this gives -1, and then no collision map is used.
						if ((this.tileFlags[1][objectX + this.padding][objectY + this.padding] & 0x2) == 0x2) {
							collisionPlane = plane - 1;
						}
						CollisionMap2 collisionMap = null;
						if (collisionPlane >= 0) {
							collisionMap = maps[collisionPlane];
						}
						// The object's orientation is turned by the chunk rotation and wrapped to
						// 0..3.
						addLocation(scene, plane, objectX, objectY, objectId, orientation + rotation & 0x3, type, collisionMap);
					}
				}
			}
		}
	}

	@ObfuscatedName("dj")
	public void startLoad() {
		assert this.loadTask == null;
		this.loadTask = MapRegionLoader.executor.submit(this);
	}

	/**
	 * Strips the padding, keeping sizeX + 1 by sizeY + 1 corners per plane.
	 */
	@ObfuscatedName("gd")
	public int[][][] copyHeights() {
		final int[][][] array = new int[4][this.sizeX + 1][this.sizeY + 1];
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < this.sizeX + 1; ++j) {
				for (int k = 0; k < this.sizeY + 1; ++k) {
					array[i][j][k] = this.tileHeights[i][this.padding + j][this.padding + k];
				}
			}
		}
		return array;
	}

	/**
	 * Flattens an area without terrain. The inclusive loops cover (width + 1) by (height + 1)
	 * corners: on plane 0 each gets shadow 127, and each border corner copies the height of its
	 * outside neighbour so it meets the adjacent terrain. A corner on both edges ends with the
	 * y-edge value, because that write comes later.
	 */
	@ObfuscatedName("hf")
	public void clampEdges(final int startX, final int startY, final int width, final int height) {
		for (int y = startY; y <= startY + height; ++y) {
			for (int x = startX; x <= width + startX; ++x) {
				if (x >= this.minX && x < this.maxX && y >= this.minY && y < this.maxY) {
					this.shadows[0][this.padding + x][this.padding + y] = 127;
					if (x == startX && x > 0) {
						this.tileHeights[0][this.padding + x][this.padding + y] = this.tileHeights[0][this.padding + x - 1][this.padding + y];
					}
					if (x == width + startX && x < this.paddedWidth - 1) {
						this.tileHeights[0][this.padding + x][this.padding + y] = this.tileHeights[0][this.padding + x + 1][this.padding + y];
					}
					if (y == startY && y > 0) {
						this.tileHeights[0][this.padding + x][this.padding + y] = this.tileHeights[0][this.padding + x][this.padding + y - 1];
					}
					if (y == startY + height && y < this.paddedHeight - 1) {
						this.tileHeights[0][this.padding + x][this.padding + y] = this.tileHeights[0][this.padding + x][this.padding + y + 1];
					}
				}
			}
		}
	}

	/**
	 * Returns the cached definition, or reads file id of group 4 in archive 2. A definition with
	 * no data is still post-decoded and cached, so later calls return that same default.
	 */
	@ObfuscatedName("jm")
	@ObfuscatedSignature(signature = "(I)Lki;")
	public ColorDef getUnderlay(final int id) {
		ColorDef colorDef = (ColorDef)this.underlayCache.get(id);
		if (colorDef != null) {
			return colorDef;
		}
		final GroupLoader groupLoader = client.archives[2];
		final byte[] value = groupLoader.getFile(4, id, 0);
		colorDef = new ColorDef();
		if (value != null) {
			colorDef.decode(new Buffer(value), id);
		}
		colorDef.postDecode();
		this.underlayCache.put(colorDef, id);
		return colorDef;
	}

	@ObfuscatedName("kz")
	public boolean isLoadDone() {
		return this.loadTask.isDone();
	}

	/**
	 * Used for instance chunks with no terrain. It zeroes the 8x8 block on one plane, then copies
	 * the west column and south row from the neighbouring tiles, from index 1 onward, so there is
	 * no step at the seam.
	 */
	@ObfuscatedName("lq")
	public void clearTileHeights(final int plane, final int x, final int y) {
		final int paddedX = x + this.padding;
		final int paddedY = y + this.padding;
		for (int i = 0; i < 8; ++i) {
			for (int j = 0; j < 8; ++j) {
				this.tileHeights[plane][i + paddedX][j + paddedY] = 0;
			}
		}
		if (paddedX > 0) {
			for (int k = 1; k < 8; ++k) {
				this.tileHeights[plane][paddedX][k + paddedY] = this.tileHeights[plane][paddedX - 1][k + paddedY];
			}
		}
		if (paddedY > 0) {
			for (int l = 1; l < 8; ++l) {
				this.tileHeights[plane][l + paddedX][paddedY] = this.tileHeights[plane][l + paddedX][paddedY - 1];
			}
		}
		// The shared corner takes the first non-zero value among its west, south and south-west
		// neighbours, and stays 0 if all three are 0.
		if (paddedX > 0 && this.tileHeights[plane][paddedX - 1][paddedY] != 0) {
			this.tileHeights[plane][paddedX][paddedY] = this.tileHeights[plane][paddedX - 1][paddedY];
		}
		else if (paddedY > 0 && this.tileHeights[plane][paddedX][paddedY - 1] != 0) {
			this.tileHeights[plane][paddedX][paddedY] = this.tileHeights[plane][paddedX][paddedY - 1];
		}
		else if (paddedX > 0 && paddedY > 0 && this.tileHeights[plane][paddedX - 1][paddedY - 1] != 0) {
			this.tileHeights[plane][paddedX][paddedY] = this.tileHeights[plane][paddedX - 1][paddedY - 1];
		}
	}

	/**
	 * Walks a location stream in the format placeObjectsAt reads and checks whether every
	 * in-bounds object has its models ready. It does not stop at the first miss, so every
	 * definition is checked.
	 */
	@ObfuscatedName("mi")
	public boolean locationsReady(final byte[] array, final int offsetX, final int offsetY) {
		final Buffer buffer = new Buffer(array);
		int objectId = -1;
		boolean ready = true;
		int idDelta = buffer.readIncrementalSmart();
		while (idDelta != 0) {
			objectId += idDelta;
			int position = 0;
			for (int positionDelta = buffer.readUShortSmart(); positionDelta != 0; positionDelta = buffer.readUShortSmart()) {
				position += positionDelta - 1;
				final int localY = (position & 0x3F);
				final int localX = (position >> 6 & 0x3F);
				// The attribute byte is read only to keep the buffer aligned with the next record.
				buffer.readUnsignedByte();
				final int x = localX + offsetX;
				final int y = offsetY + localY;
				if (x > this.minX && y > this.minY && x < this.maxX - 1 && y < this.maxY - 1) {
					if (!client.getObjectDefinition(objectId).areModelsReady(0)) {
						ready = false;
					}
				}
			}
			idDelta = buffer.readIncrementalSmart();
		}
		return ready;
	}

	@ObfuscatedName("oy")
	@ObfuscatedSignature(signature = "([BIIII[Lkd;)V")
	public void applyTerrain(final byte[] array, final int offsetX, final int offsetY, final int worldBaseX, final int worldBaseY, final CollisionMap2[] maps) {
		assert maps != null;
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 64; ++j) {
				for (int k = 0; k < 64; ++k) {
					// Clears bit 0x40000000 in the collision flags of every in-map tile of the
					// block. Index 0 in each axis is excluded by the strict > 0 test.
					if (j + offsetX > 0 && j + offsetX < maps[i].width && k + offsetY > 0 && k + offsetY < maps[i].height) {
						final int[] column = maps[i].flags[j + offsetX];
						final int index = k + offsetY;
						column[index] &= 0xBFFFFFFF;
					}
				}
			}
		}
		final Buffer buffer = new Buffer(array);
		// Tiles are decoded in plane, x, y order because that is the order of the records in the
		// stream. Out-of-bounds tiles are still decoded so that the buffer stays in step.
		for (int plane = 0; plane < 4; ++plane) {
			for (int localX = 0; localX < 64; ++localX) {
				for (int localY = 0; localY < 64; ++localY) {
					final int x = localX + offsetX;
					final int y = offsetY + localY;
					this.decodeTileData(buffer, plane, x, y, x + worldBaseX, worldBaseY + y, 0);
				}
			}
		}
	}

	@ObfuscatedName("pp")
	@ObfuscatedSignature(signature = "(I)Ljv;")
	public IconType getOverlay(final int id) {
		IconType iconType = (IconType)this.overlayCache.get(id);
		if (iconType != null) {
			return iconType;
		}
		final GroupLoader groupLoader = client.archives[2];
		final byte[] value = groupLoader.getFile(1, id, 0);
		iconType = new IconType();
		if (value != null) {
			iconType.decode(new Buffer(value), id);
		}
		iconType.postDecode();
		this.overlayCache.put(iconType, id);
		return iconType;
	}

	// Each region has a 25-byte record: a marker byte, two identifying ints and the four key ints.
	@ObfuscatedName("qb")
	public int[] readXteaKeys(final int regionId, final int crc, final int version) {
		// Returns null when there is no file, the record marker is not 1, the stored crc or
		// version differs, the file ends early, or an I/O error occurs (logged). For example,
		// region 12850 is read at byte 321250.
		if (this.xteaFile == null) {
			return null;
		}
		try {
			final int[] array = new int[4];
			this.xteaFile.seek(regionId * 25);
			if (this.xteaFile.readByte() != 1) {
				return null;
			}
			int storedCrc = this.xteaFile.readInt();
			int storedVersion = this.xteaFile.readInt();
			// A crc or version mismatch means the archive group changed since the keys were saved,
			// so the stale keys are ignored.
			if (storedCrc != crc || version != storedVersion) {
				return null;
			}
			for (int j = 0; j < 4; ++j) {
				array[j] = this.xteaFile.readInt();
			}
			return array;
		}
		catch (EOFException ex) {
			return null;
		}
		catch (IOException ex2) {
			client.logger.error("io error loading xtea", ex2);
			return null;
		}
	}

	@ObfuscatedName("ql")
	@ObfuscatedSignature(signature = "([BIIIIIIIII[Lkd;)V")
	public void placeLandscapeTile(final byte[] array, final int plane, final int x, final int y, final int sourcePlane, final int chunkX, final int chunkY, final int rotation, final int offsetX, final int offsetY, final CollisionMap2[] maps) {
		for (int i = 0; i < 8; ++i) {
			for (int j = 0; j < 8; ++j) {
				// The collision bit is cleared for the destination chunk only, on the destination
				// plane.
				if (x + i > 0 && x + i < maps[plane].width && j + y > 0 && j + y < maps[plane].height) {
					final int[] column = maps[plane].flags[x + i];
					final int index = j + y;
					column[index] &= 0xBFFFFFFF;
				}
			}
		}
		final Buffer buffer = new Buffer(array);
		for (int localPlane = 0; localPlane < 4; ++localPlane) {
			for (int localX = 0; localX < 64; ++localX) {
				for (int localY = 0; localY < 64; ++localY) {
					if (sourcePlane == localPlane && localX >= chunkX && localX < chunkX + 8 && localY >= chunkY && localY < chunkY + 8) {
						final int tileX = x + rotatedX(localX & 0x7, localY & 0x7, rotation);
						final int tileY = y + rotatedY(localX & 0x7, localY & 0x7, rotation);
						// The world coordinate uses the unrotated offset inside the chunk plus the
						// source offsets, so generated heights follow the source terrain.
						final int worldX = x + (localX & 0x7) + offsetX;
						final int worldY = offsetY + (localY & 0x7) + y;
						this.decodeTileData(buffer, plane, tileX, tileY, worldX, worldY, rotation);
					}
					else {
						// tiles outside the chunk are still read to advance the buffer
						this.decodeTileData(buffer, -1, -1, -1, 0, 0, 0);
					}
				}
			}
		}
	}

	@Override
	public void run() {
		try {
			try {
				this.xteaFile = new RandomAccessFile(ClientPaths.homeDirectory + File.separator + "cache" + File.separator + "xtea", "rw");
			}
			catch (Exception ex) {
				client.logger.error("unable to setup xtea cache", ex);
			}
			// loadRegion returns false while data or models are still missing. An interrupt during
			// the sleep is swallowed, so retrying goes on.
			while (!this.loadRegion()) {
				try {
					Thread.sleep(20L);
				} catch (InterruptedException e) {
				}
			}
		}
		catch (Throwable throwable) {
			// The error is reported and then rethrown, so the Future completes with it and
			// awaitLoad rethrows it.
			reportLoadError("map loading", throwable);
			throw throwable;
		}
		finally {
			try {
				if (this.xteaFile != null) {
					this.xteaFile.close();
				}
			}
			catch (Exception ex2) {
				client.logger.error("unable to setup xtea cache", ex2);
			}
		}
	}

	@ObfuscatedName("so")
	@ObfuscatedSignature(signature = "(Lvg;IIIIII)V")
	public void decodeTileData(final Buffer buffer, final int plane, final int x, final int y, final int worldX, final int worldY, final int rotation) {
		if (plane >= 0 && plane < 4 && x >= this.minX && x < this.maxX && y >= this.minY && y < this.maxY) {
			final int paddedX = x + this.padding;
			final int paddedY = y + this.padding;
			// The flags are reset first, so a record with no flag opcode leaves 0.
			this.tileFlags[plane][paddedX][paddedY] = 0;
			while (true) {
				final int opcode = buffer.readUnsignedShort();
				if (opcode == 0) {
					// no explicit height: generate it on the ground plane, stack it above the plane below otherwise
					if (plane == 0) {
						// On plane 0, computeHeight gives 10 to 60, so the stored value lies
						// between -80 and -480.
						this.tileHeights[0][paddedX][paddedY] = -computeHeight(worldX + 932731, worldY + 556238) * 8;
						return;
					}
					this.tileHeights[plane][paddedX][paddedY] = this.tileHeights[plane - 1][paddedX][paddedY] - 240;
					return;
				}
				if (opcode == 1) {
					int height = buffer.readUnsignedByte();
					// A height byte of 1 is treated as 0.
					if (height == 1) {
						height = 0;
					}
					if (plane == 0) {
						this.tileHeights[0][paddedX][paddedY] = -height * 8;
						return;
					}
					this.tileHeights[plane][paddedX][paddedY] = this.tileHeights[plane - 1][paddedX][paddedY] - height * 8;
					return;
				}
				if (opcode <= 49) {
					this.underlayIds[plane][paddedX][paddedY] = (short)buffer.readShort();
					// Opcode 11 gives shape (11 - 2) / 4 = 2; with chunk rotation 1 the rotation
					// is (9 + 1) & 3 = 2.
					this.overlayShapes[plane][paddedX][paddedY] = (byte)((opcode - 2) / 4);
					this.overlayRotations[plane][paddedX][paddedY] = (byte)(opcode - 2 + rotation & 0x3);
					continue;
				}
				if (opcode <= 81) {
					this.tileFlags[plane][paddedX][paddedY] = (byte)(opcode - 49);
					continue;
				}
				this.overlayIds[plane][paddedX][paddedY] = (short)(opcode - 81);
			}
		}
		// The skip path reads the same layout and keeps nothing; opcodes above 49 carry no extra
		// bytes.
		while (true) {
			final int opcode = buffer.readUnsignedShort();
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				buffer.readUnsignedByte();
				break;
			}
			if (opcode <= 49) {
				buffer.readShort();
			}
		}
	}

	@ObfuscatedName("tr")
	@ObfuscatedSignature(signature = "(Ldy;[BII[Lkd;)V")
	public void placeObjectsInArea(final Scene scene, final byte[] array, final int offsetX, final int offsetY, final CollisionMap2[] maps) {
		final Buffer buffer = new Buffer(array);
		for (int objectId = -1, idDelta = buffer.readIncrementalSmart(); idDelta != 0; idDelta = buffer.readIncrementalSmart()) {
			objectId += idDelta;
			for (int position = 0, positionDelta = buffer.readUShortSmart(); positionDelta != 0; positionDelta = buffer.readUShortSmart()) {
				position += positionDelta - 1;
				final int localY = (position & 0x3F);
				final int localX = (position >> 6 & 0x3F);
				final int plane = position >> 12;
				final int attributes = buffer.readUnsignedByte();
				final int type = attributes >> 2;
				final int orientation = attributes & 0x3;
				final int x = offsetX + localX;
				final int y = offsetY + localY;
				if (x > this.minX && y > this.minY && x < this.maxX - 1 && y < this.maxY - 1) {
					int collisionPlane = plane;
					if ((this.tileFlags[1][x + this.padding][y + this.padding] & 0x2) == 0x2) {
						--collisionPlane;
					}
					CollisionMap2 collisionMap = null;
					if (collisionPlane >= 0) {
						collisionMap = maps[collisionPlane];
					}
					addLocation(scene, plane, x, y, objectId, orientation, type, collisionMap);
				}
			}
		}
	}

	@ObfuscatedName("ua")
	public boolean loadRegion() {
		final GroupLoader groupLoader = client.archives[5];
		int missing = 0;
		// Entries already fetched are kept across attempts, so each retry only asks for what is
		// still null. Location data is requested with the region's keys.
		for (int i = 0; i < this.mapData.modelBytes.length; ++i) {
			if (this.mapData.objectIndexes[i] != -1 && this.mapData.modelBytes[i] == null) {
				this.mapData.modelBytes[i] = groupLoader.getFile(this.mapData.objectIndexes[i], 0, 0);
				if (this.mapData.modelBytes[i] == null) {
					++missing;
				}
			}
			if (this.mapData.npcIndexes[i] != -1 && this.mapData.textureBytes[i] == null) {
				this.mapData.textureBytes[i] = groupLoader.loadDataWithKeys(this.mapData.npcIndexes[i], 0, this.mapData.mapHeights[i]);
				if (this.mapData.textureBytes[i] == null) {
					++missing;
				}
			}
		}
		if (missing > 0) {
			return false;
		}
		boolean ready = true;
		for (int j = 0; j < this.mapData.modelBytes.length; ++j) {
			final byte[] array = this.mapData.textureBytes[j];
			if (array != null) {
				// The scene offset is the region origin minus the base: region x * 64 - baseX.
				int offsetX = (this.mapData.regionHeights[j] >> 8) * 64 - this.baseX;
				int offsetY = (this.mapData.regionHeights[j] & 0xFF) * 64 - this.baseY;
				if (this.mapData.clientFlag) {
					offsetX = 0;
					offsetY = 0;
				}
				ready &= this.locationsReady(array, offsetX, offsetY);
			}
		}
		if (!ready) {
			return false;
		}
		// Keys are saved only once every location block has decoded and its models are ready,
		// keyed by region id with the group's current crc and version.
		for (int k = 0; k < this.mapData.regionHeights.length; ++k) {
			final int group = this.mapData.npcIndexes[k];
			if (group != -1) {
				final int crc = groupLoader.fileCrcs[group];
				final int version = groupLoader.fileVersions[group];
				this.saveXteaKeys(this.mapData.regionHeights[k], crc, version, this.mapData.mapHeights[k]);
			}
		}
		// The tile arrays are rebuilt here, so a later successful pass never sees data left over
		// from an earlier one.
		this.tileHeights = new int[4][this.paddedWidth + 1][this.paddedHeight + 1];
		this.scene = new CollisionMap(this.regionDescriptor.worldId, 4, this.paddedWidth, this.paddedHeight, Mixer.clientPreferences.getDrawDistance(0), ColorTable.defaultTable, this.tileHeights);
		this.scene.padding = this.padding;
		this.scene.minX = this.minX;
		this.scene.maxX = this.maxX;
		this.scene.minY = this.minY;
		this.scene.maxY = this.maxY;
		this.scene.ready = false;
		this.collisionMaps = new CollisionMap2[4];
		for (int l = 0; l < 4; ++l) {
			this.collisionMaps[l] = new CollisionMap2(this.sizeX, this.sizeY);
		}
		this.tileFlags = new byte[4][this.paddedWidth][this.paddedHeight];
		// Reset high here; buildTiles lowers it to the lowest plane that gets tiles, and
		// low-detail mode passes it to setMinimumPlane.
		PathDecoder.maxPathLength = 99;
		this.overlayIds = new short[4][this.paddedWidth][this.paddedHeight];
		this.underlayIds = new short[4][this.paddedWidth][this.paddedHeight];
		this.overlayShapes = new byte[4][this.paddedWidth][this.paddedHeight];
		this.overlayRotations = new byte[4][this.paddedWidth][this.paddedHeight];
		this.scene.overlayIds = this.overlayIds;
		this.scene.underlayIds = this.underlayIds;
		this.scene.overlayShapes = this.overlayShapes;
		this.scene.tileFlags = this.tileFlags;
		this.scene.baseX = this.baseX;
		this.scene.baseY = this.baseY;
		this.scene.clientFlag = this.mapData.clientFlag;
		this.scene.mapTiles = this.mapData.mapTiles;
		if (!this.mapData.clientFlag) {
			// The outer ring adds radius chunks around the inner 6-chunk area. For example, with
			// centerX 400 and radius 2, the outer regions run from 49 to 51 and the inner ones
			// from 49 to 50, so column 51 is extra.
			int innerRadius = 6;
			int outerRadius = this.radius + 6;
			int outerMinX = this.centerX - outerRadius >> 3;
			int outerMaxX = outerRadius + this.centerX >> 3;
			int outerMinY = this.centerY - outerRadius >> 3;
			final int outerMaxY = outerRadius + this.centerY >> 3;
			final int innerMinX = this.centerX - innerRadius >> 3;
			final int innerMaxX = innerRadius + this.centerX >> 3;
			final int innerMinY = this.centerY - innerRadius >> 3;
			final int innerMaxY = innerRadius + this.centerY >> 3;
			// regions in the outer ring around the loaded area are loaded as well where their keys are known
			int extraCount = 0;
			for (int regionX = outerMinX; regionX <= outerMaxX; ++regionX) {
				for (int regionY = outerMinY; regionY <= outerMaxY; ++regionY) {
					if (regionX < innerMinX || regionX > innerMaxX || regionY < innerMinY || regionY > innerMaxY) {
						++extraCount;
					}
				}
			}
			final int[] extraRegionIds = new int[extraCount];
			final byte[][] extraTerrain = new byte[extraCount][];
			final byte[][] extraLocations = new byte[extraCount][];
			final boolean[] extraReady = new boolean[extraCount];
			int index = 0;
			for (int regionX = outerMinX; regionX <= outerMaxX; ++regionX) {
				for (int regionY = outerMinY; regionY <= outerMaxY; ++regionY) {
					if (regionX < innerMinX || regionX > innerMaxX || regionY < innerMinY || regionY > innerMaxY) {
						final int regionId = regionY | regionX << 8;
						extraRegionIds[index] = regionId;
						// Extra regions are found by group name. Only keys already cached are
						// used; a region with no stored keys keeps extraReady false.
						final int terrainGroup = Archive.getGroupId(groupLoader, "m" + regionX + "_" + regionY, (byte) 0);
						final int locationGroup = Archive.getGroupId(groupLoader, "l" + regionX + "_" + regionY, (byte) 0);
						if (terrainGroup != -1 && locationGroup != -1) {
							extraTerrain[index] = groupLoader.getFile(terrainGroup, 0, 0);
							final int crc = groupLoader.fileCrcs[locationGroup];
							final int version = groupLoader.fileVersions[locationGroup];
							final int[] keys = this.readXteaKeys(regionId, crc, version);
							if (keys != null) {
								try {
									extraLocations[index] = groupLoader.loadDataWithKeys(locationGroup, 0, keys);
								}
								catch (Exception ex) {
									client.logger.error("error decrypting map data", ex);
								}
								int offsetX = regionX * 64 - this.baseX;
								int offsetY = regionY * 64 - this.baseY;
								if (this.mapData.clientFlag) {
									offsetX = 0;
									offsetY = 0;
								}
								// An extra region is used only when both blocks decoded and all of
								// its models are ready; a failed decryption is logged and leaves
								// it unused.
								extraReady[index] = extraTerrain[index] != null && extraLocations[index] != null
										&& this.locationsReady(extraLocations[index], offsetX, offsetY);
							}
						}
						++index;
					}
				}
			}
			// All terrain, main and extra, is decoded before any object is placed, because
			// placement reads the plane-1 bridge flags that the terrain sets.
			for (int i = 0; i < this.mapData.modelBytes.length; ++i) {
				final byte[] terrain = this.mapData.modelBytes[i];
				if (terrain != null) {
					final int regionId = this.mapData.regionHeights[i];
					final int offsetX = (regionId >> 8 << 6) - this.baseX;
					final int offsetY = ((regionId & 0xFF) << 6) - this.baseY;
					// These asserts tie baseX and baseY to the centre, 6 chunks (48 tiles) below
					// it.
					assert this.centerX * 8 - 48 == this.baseX;
					assert this.centerY * 8 - 48 == this.baseY;
					this.applyTerrain(terrain, offsetX, offsetY, this.baseX, this.baseY, this.collisionMaps);
				}
			}
			for (int i = 0; i < extraRegionIds.length; ++i) {
				if (extraReady[i]) {
					final int regionId = extraRegionIds[i];
					final int offsetX = (regionId >> 8 << 6) - this.baseX;
					final int offsetY = ((regionId & 0xFF) << 6) - this.baseY;
					this.applyTerrain(extraTerrain[i], offsetX, offsetY, this.baseX, this.baseY, this.collisionMaps);
				}
			}
			for (int i = 0; i < this.mapData.modelBytes.length; ++i) {
				final byte[] terrain = this.mapData.modelBytes[i];
				// Regions without terrain are flattened with clampEdges, but only while centerY is
				// below 800.
				if (terrain == null && this.centerY < 800) {
					final int regionId = this.mapData.regionHeights[i];
					final int offsetX = (regionId >> 8 << 6) - this.baseX;
					final int offsetY = ((regionId & 0xFF) << 6) - this.baseY;
					this.clampEdges(offsetX, offsetY, 64, 64);
				}
			}
			for (int i = 0; i < extraRegionIds.length; ++i) {
				if (!extraReady[i] && this.centerY < 800) {
					final int regionId = extraRegionIds[i];
					final int offsetX = (regionId >> 8 << 6) - this.baseX;
					final int offsetY = ((regionId & 0xFF) << 6) - this.baseY;
					this.clampEdges(offsetX, offsetY, 64, 64);
				}
			}
			client.keepAlive();
			for (int i = 0; i < this.mapData.modelBytes.length; ++i) {
				final byte[] locations = this.mapData.textureBytes[i];
				if (locations != null) {
					final int regionId = this.mapData.regionHeights[i];
					final int offsetX = (regionId >> 8 << 6) - this.baseX;
					final int offsetY = ((regionId & 0xFF) << 6) - this.baseY;
					this.placeObjectsInArea(this.regionDescriptor, locations, offsetX, offsetY, this.collisionMaps);
				}
			}
			for (int i = 0; i < extraRegionIds.length; ++i) {
				if (extraReady[i]) {
					final int regionId = extraRegionIds[i];
					final int offsetX = (regionId >> 8 << 6) - this.baseX;
					final int offsetY = ((regionId & 0xFF) << 6) - this.baseY;
					this.placeObjectsInArea(this.regionDescriptor, extraLocations[i], offsetX, offsetY, this.collisionMaps);
				}
			}
			client.finishLocationLoading();
			client.keepAlive();
		}
		else {
			// Instance layout: each mapTiles entry names a source chunk. Source plane is in bits
			// 24 to 25, x in bits 14 to 23, y in bits 3 to 13 and rotation in bits 1 to 2, while
			// -1 marks an empty entry.
			final int chunksX = this.sizeX / 8;
			final int chunksY = this.sizeY / 8;
			for (int plane = 0; plane < 4; ++plane) {
				for (int chunkX = 0; chunkX < chunksX; ++chunkX) {
					for (int chunkY = 0; chunkY < chunksY; ++chunkY) {
						boolean loaded = false;
						final int packed = this.mapData.mapTiles[plane][chunkX][chunkY];
						if (packed != -1) {
							final int sourcePlane = packed >> 24 & 0x3;
							final int rotation = packed >> 1 & 0x3;
							final int sourceX = packed >> 14 & 0x3FF;
							final int sourceY = packed >> 3 & 0x7FF;
							// For example, source chunk (400, 410) lies in region (50 << 8) + 51 =
							// 12851, at chunk offset 0, 16 inside it.
							final int regionId = (sourceX / 8 << 8) + sourceY / 8;
							for (int r = 0; r < this.mapData.regionHeights.length; ++r) {
								if (regionId == this.mapData.regionHeights[r] && this.mapData.modelBytes[r] != null) {
									final int offsetX = (sourceX - chunkX) * 8;
									final int offsetY = (sourceY - chunkY) * 8;
									this.placeLandscapeTile(this.mapData.modelBytes[r], plane, chunkX * 8, chunkY * 8, sourcePlane, (sourceX & 0x7) * 8, (sourceY & 0x7) * 8, rotation, offsetX, offsetY, this.collisionMaps);
									loaded = true;
									break;
								}
							}
						}
						// A chunk with no entry or no terrain data gets flat heights joined to its
						// neighbours.
						if (!loaded) {
							this.clearTileHeights(plane, chunkX * 8, chunkY * 8);
						}
					}
				}
			}
			// This pass walks a fixed 13x13 chunk grid on plane 0, flattening the edges of empty
			// chunks.
			for (int chunkX = 0; chunkX < 13; ++chunkX) {
				for (int chunkY = 0; chunkY < 13; ++chunkY) {
					final int packed = this.mapData.mapTiles[0][chunkX][chunkY];
					if (packed == -1) {
						this.clampEdges(chunkX * 8, chunkY * 8, 8, 8);
					}
				}
			}
			// Objects are placed only after all chunk terrain is decoded, again because placement
			// reads the bridge flags.
			for (int plane = 0; plane < 4; ++plane) {
				for (int chunkX = 0; chunkX < chunksX; ++chunkX) {
					for (int chunkY = 0; chunkY < chunksY; ++chunkY) {
						final int packed = this.mapData.mapTiles[plane][chunkX][chunkY];
						if (packed != -1) {
							final int sourcePlane = packed >> 24 & 0x3;
							final int rotation = packed >> 1 & 0x3;
							final int sourceX = packed >> 14 & 0x3FF;
							final int sourceY = packed >> 3 & 0x7FF;
							final int regionId = (sourceX / 8 << 8) + sourceY / 8;
							for (int r = 0; r < this.mapData.regionHeights.length; ++r) {
								if (regionId == this.mapData.regionHeights[r] && this.mapData.textureBytes[r] != null) {
									this.placeObjectsAt(this.regionDescriptor, this.mapData.textureBytes[r], plane, chunkX * 8, chunkY * 8, sourcePlane, (sourceX & 0x7) * 8, (sourceY & 0x7) * 8, rotation, this.collisionMaps);
									break;
								}
							}
						}
					}
				}
			}
		}
		this.buildTiles();
		// The multi-model cache is cleared under its own lock; the plain model cache is cleared
		// without one.
		synchronized (ObjectDefinition.multiModelCache) {
			ObjectDefinition.multiModelCache.clear();
		}
		ObjectDefinition.modelCache.clear();
		// Scenes that are not top-level stop here, with no plane limit, no unpadded copies and no
		// draw callback.
		if (!this.regionDescriptor.isTopLevel()) {
			return true;
		}
		if (client.lowDetail) {
			this.scene.setMinimumPlane(PathDecoder.maxPathLength);
		}
		else {
			this.scene.setMinimumPlane(0);
		}
		if (!this.mapData.clientFlag) {
			final int nearMinX = (this.centerX - 6) / 8;
			final int nearMaxX = (this.centerX + 6) / 8;
			final int nearMinY = (this.centerY - 6) / 8;
			final int nearMaxY = (this.centerY + 6) / 8;
			// The names of the ring of regions one step outside the near area are passed to the
			// archive's setLabel.
			for (int regionX = nearMinX - 1; regionX <= nearMaxX + 1; ++regionX) {
				for (int regionY = nearMinY - 1; regionY <= nearMaxY + 1; ++regionY) {
					if (regionX < nearMinX || regionX > nearMaxX || regionY < nearMinY || regionY > nearMaxY) {
						groupLoader.setLabel("m" + regionX + "_" + regionY);
						groupLoader.setLabel("l" + regionX + "_" + regionY);
					}
				}
			}
		}
		// Unpadded copies are made only after buildTiles has filled the padded data.
		this.heightsCopy = this.copyHeights();
		this.tileFlagsCopy = this.copyTileFlags();
		this.scene.tiles = this.copySceneTiles();
		if (this.drawCallbacks != null) {
			this.drawCallbacks.loadScene(this.scene);
		}
		return true;
	}

	@ObfuscatedName("uu")
	public void buildTiles() {
		for (int plane = 0; plane < 4; ++plane) {
			for (int x = 0; x < this.sizeX; ++x) {
				final int paddedX = x + this.padding;
				for (int y = 0; y < this.sizeY; ++y) {
					final int paddedY = y + this.padding;
					if ((this.tileFlags[plane][paddedX][paddedY] & 0x1) == 0x1) {
						// Floors use the same bridge rule as objects: flagged tiles collide one
						// plane down, and none on plane 0.
						int collisionPlane = plane;
						if ((this.tileFlags[1][paddedX][paddedY] & 0x2) == 0x2) {
							collisionPlane = plane - 1;
						}
						if (collisionPlane >= 0) {
							this.collisionMaps[collisionPlane].blockFloor(x, y);
						}
					}
				}
			}
		}
		// sqrt(5100) truncates to 71, and 71 * 768 >> 8 = 213.
		final int lightMagnitude = (int)Math.sqrt(5100.0) * 768 >> 8;
		for (int plane = 0; plane < 4; ++plane) {
			final byte[][] planeShadows = this.shadows[plane];
			for (int y = 1; y < this.scene.tileCountY - 1; ++y) {
				for (int x = 1; x < this.scene.tileCountX - 1; ++x) {
					// The normal comes from central height differences, with 65536 as the squared
					// vertical term. Flat ground gives normalY 256, so light = -2560 / 213 + 96 =
					// 84.
					final int dx = this.tileHeights[plane][x + 1][y] - this.tileHeights[plane][x - 1][y];
					final int dy = this.tileHeights[plane][x][y + 1] - this.tileHeights[plane][x][y - 1];
					final int length = (int)Math.sqrt(dy * dy + dx * dx + 65536);
					final int normalX = (dx << 8) / length;
					final int normalY = 65536 / length;
					final int normalZ = (dy << 8) / length;
					final int light = (normalZ * -50 + normalX * -50 + normalY * -10) / lightMagnitude + 96;
					// The shadow term weights the tile itself by 1/2, its west and south
					// neighbours by 1/4, and its east and north neighbours by 1/8.
					final int shadow = (planeShadows[x - 1][y] >> 2) + (planeShadows[x][y - 1] >> 2)
							+ (planeShadows[x + 1][y] >> 3) + (planeShadows[x][y + 1] >> 3) + (planeShadows[x][y] >> 1);
					this.lightValues[x][y] = light - shadow;
				}
			}
			for (int y = 0; y < this.paddedHeight; ++y) {
				this.hueSums[y] = 0;
				this.saturationSums[y] = 0;
				this.lightnessSums[y] = 0;
				this.weightSums[y] = 0;
				this.counts[y] = 0;
			}
			// colours are blended over a sliding 11x11 window of overlay ids
			for (int x = -5; x < this.paddedWidth + 5; ++x) {
				for (int y = 0; y < this.paddedHeight; ++y) {
					// After step x, the row totals cover columns x - 4 through x + 5: each step
					// adds the column 5 ahead and removes the one 5 behind.
					final int addedX = x + 5;
					if (addedX >= 0 && addedX < this.paddedWidth) {
						final int id = this.overlayIds[plane][addedX][y] & 0x7FFF;
						if (id > 0) {
							final IconType overlay = this.getOverlay(id - 1);
							this.hueSums[y] += overlay.getHue();
							this.saturationSums[y] += overlay.getSaturation();
							this.lightnessSums[y] += overlay.getLightness();
							this.weightSums[y] += overlay.getHueMultiplier();
							this.counts[y]++;
						}
					}
					final int removedX = x - 5;
					if (removedX >= 0 && removedX < this.paddedWidth) {
						final int id = this.overlayIds[plane][removedX][y] & 0x7FFF;
						if (id > 0) {
							final IconType overlay = this.getOverlay(id - 1);
							this.hueSums[y] -= overlay.getHue();
							this.saturationSums[y] -= overlay.getSaturation();
							this.lightnessSums[y] -= overlay.getLightness();
							this.weightSums[y] -= overlay.getHueMultiplier();
							this.counts[y]--;
						}
					}
				}
				// The vertical pass works the same way on the row totals, so at row y the window
				// spans rows y - 4 to y + 5.
				if (x >= 1 && x < this.paddedWidth - 1) {
					int hueSum = 0;
					int saturationSum = 0;
					int lightnessSum = 0;
					int weightSum = 0;
					int count = 0;
					for (int y = -5; y < this.paddedHeight + 5; ++y) {
						final int addedY = y + 5;
						if (addedY >= 0 && addedY < this.paddedHeight) {
							hueSum += this.hueSums[addedY];
							saturationSum += this.saturationSums[addedY];
							lightnessSum += this.lightnessSums[addedY];
							weightSum += this.weightSums[addedY];
							count += this.counts[addedY];
						}
						final int removedY = y - 5;
						if (removedY >= 0 && removedY < this.paddedHeight) {
							hueSum -= this.hueSums[removedY];
							saturationSum -= this.saturationSums[removedY];
							lightnessSum -= this.lightnessSums[removedY];
							weightSum -= this.weightSums[removedY];
							count -= this.counts[removedY];
						}
						// In low detail, a tile is drawn only if it is bridged on plane 0 or lacks
						// flag 0x10.
						if (y >= 1 && y < this.paddedHeight - 1 && (!client.lowDetail
								|| (this.tileFlags[0][x][y] & 0x2) != 0 || (this.tileFlags[plane][x][y] & 0x10) == 0)) {
							if (plane < PathDecoder.maxPathLength) {
								PathDecoder.maxPathLength = plane;
							}
							final int overlayId = this.overlayIds[plane][x][y] & 0x7FFF;
							final int underlayId = this.underlayIds[plane][x][y] & 0x7FFF;
							if (overlayId > 0 || underlayId > 0) {
								final int heightSw = this.tileHeights[plane][x][y];
								final int heightSe = this.tileHeights[plane][x + 1][y];
								final int heightNe = this.tileHeights[plane][x + 1][y + 1];
								final int heightNw = this.tileHeights[plane][x][y + 1];
								final int lightSw = this.lightValues[x][y];
								final int lightSe = this.lightValues[x + 1][y];
								final int lightNe = this.lightValues[x + 1][y + 1];
								final int lightNw = this.lightValues[x][y + 1];
								int blendedColor = -1;
								int minimapBlend = -1;
								if (overlayId > 0) {
									// Hue is averaged by weight, scaled by 256; saturation and
									// lightness are plain averages over the window count.
									final int hue = hueSum * 256 / weightSum;
									final int saturation = saturationSum / count;
									final int lightness = lightnessSum / count;
									blendedColor = packColor(hue, saturation, lightness);
									minimapBlend = blendedColor;
								}
								int minimapRgb = 0;
								if (minimapBlend != -1) {
									// The minimap uses a fixed lightness of 96 rather than the
									// corner light.
									minimapRgb = ColorTables.colorPalette[adjustLightness(minimapBlend, 96)];
								}
								// With no value in underlayIds, the tile is flat (shape 0, texture
								// -1) and coloured only from the blended colour.
								if (underlayId == 0) {
									this.scene.addTile(plane, x, y, 0, 0, -1, heightSw, heightSe, heightNe, heightNw,
											adjustLightness(blendedColor, lightSw), adjustLightness(blendedColor, lightSe),
											adjustLightness(blendedColor, lightNe), adjustLightness(blendedColor, lightNw), 0, 0, 0, 0, minimapRgb, 0);
								}
								else {
									final int shape = this.overlayShapes[plane][x][y] + 1;
									final byte rotation = this.overlayRotations[plane][x][y];
									final ColorDef underlay = this.getUnderlay(underlayId - 1);
									int texture = underlay.getTexture();
									int minimapColor;
									int color;
									// A textured tile uses colour -1, so adjustColorLightness
									// returns only the clamped corner light.
									if (texture >= 0) {
										minimapColor = MathHelper.sharedStateA.getDefaultColor(texture);
										color = -1;
									}
									else if (underlay.getRgb() == 16711935) {
										color = -2;
										texture = -1;
										minimapColor = -2;
									}
									else {
										color = packColor(underlay.hue, underlay.getSaturation(), underlay.getLightness());
										minimapColor = color;
									}
									int underlayMinimapRgb = 0;
									if (minimapColor != -2) {
										underlayMinimapRgb = ColorTables.colorPalette[adjustColorLightness(minimapColor, 96)];
									}
									// A secondary colour replaces only the minimap colour, not the
									// tile's corner colours.
									if (underlay.getSecondaryRgb() != -1) {
										minimapColor = packColor(underlay.getSecondaryHue(), underlay.getSecondarySaturation(), underlay.getSecondaryLightness());
										underlayMinimapRgb = ColorTables.colorPalette[adjustColorLightness(minimapColor, 96)];
									}
									this.scene.addTile(plane, x, y, shape, rotation, texture, heightSw, heightSe, heightNe, heightNw,
											adjustLightness(blendedColor, lightSw), adjustLightness(blendedColor, lightSe),
											adjustLightness(blendedColor, lightNe), adjustLightness(blendedColor, lightNw),
											adjustColorLightness(color, lightSw), adjustColorLightness(color, lightSe),
											adjustColorLightness(color, lightNe), adjustColorLightness(color, lightNw),
											minimapRgb, underlayMinimapRgb);
								}
							}
						}
					}
				}
			}
			// finishTile runs after every tile of the plane is added, so it sees all of its
			// neighbours.
			for (int y = 1; y < this.paddedHeight - 1; ++y) {
				for (int x = 1; x < this.paddedWidth - 1; ++x) {
					this.scene.finishTile(plane, x, y, 0);
				}
			}
		}
		this.scene.applyLighting(-50, -10, -50);
		for (int x = 0; x < this.paddedWidth; ++x) {
			for (int y = 0; y < this.paddedHeight; ++y) {
				// Bridge links use padded coordinates across the whole padded area.
				if ((this.tileFlags[1][x][y] & 0x2) == 0x2) {
					this.scene.linkBelow(x, y);
				}
			}
		}
	}

	@ObfuscatedName("vr")
	public byte[][][] copyTileFlags() {
		// Strips the padding, keeping sizeX by sizeY flags per plane.
		final byte[][][] array = new byte[4][this.sizeX][this.sizeY];
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < this.sizeX; ++j) {
				for (int k = 0; k < this.sizeY; ++k) {
					array[i][j][k] = this.tileFlags[i][this.padding + j][this.padding + k];
				}
			}
		}
		return array;
	}

	@ObfuscatedName("wo")
	public SceneTile[][][] copySceneTiles() {
		// Takes the unpadded window of the scene's padded tiles.
		final SceneTile[][][] array = new SceneTile[4][this.sizeX][this.sizeY];
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < this.sizeX; ++j) {
				for (int k = 0; k < this.sizeY; ++k) {
					array[i][j][k] = this.scene.paddedTiles[i][this.padding + j][this.padding + k];
				}
			}
		}
		return array;
	}

	@ObfuscatedName("wu")
	public void saveXteaKeys(final int regionId, final int crc, final int version, final int[] keys) {
		if (this.xteaFile != null) {
			try {
				this.xteaFile.seek(regionId * 25);
				this.xteaFile.writeByte(1);
				this.xteaFile.writeInt(crc);
				this.xteaFile.writeInt(version);
				for (int j = 0; j < 4; ++j) {
					this.xteaFile.writeInt(keys[j]);
				}
			}
			catch (IOException ex) {
				client.logger.error("io error saving xtea", ex);
			}
		}
	}

	@ObfuscatedName("yx")
	public static int rotatedObjectY(final int x, final int y, final int rotation, int sizeX, int sizeY, final int orientation) {
		if ((orientation & 0x1) == 0x1) {
			final int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		return ((rotation & 0x3) == 0x0) ? y : (((rotation & 0x3) == 0x1) ? (7 - x - (sizeX - 1)) : (((rotation & 0x3) == 0x2) ? (7 - y - (sizeY - 1)) : x));
	}

	@ObfuscatedName("bs")
	@ObfuscatedSignature(signature = "(Ldy;IIIIIILkd;)V")
	public static void addLocation(final Scene scene, final int plane, final int x, final int y, final int objectId, final int orientation, final int type, final CollisionMap2 collisionMap2) {
		SceneTile.addSceneObject(scene, plane, x, y, objectId, orientation, type, collisionMap2, (byte)44);
	}

	@ObfuscatedName("cl")
	public static void reportLoadError(final String message, final Throwable t) {
		if (t != null) {
			t.printStackTrace();
		}
		else {
			ScriptState.reportClientError(message, t, (byte)0);
		}
	}

	@ObfuscatedName("dp")
	public static int packColor(final int hue, int saturation, final int lightness) {
		if (lightness > 179) {
			saturation /= 2;
		}
		if (lightness > 192) {
			saturation /= 2;
		}
		if (lightness > 217) {
			saturation /= 2;
		}
		if (lightness > 243) {
			saturation /= 2;
		}
		return (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
	}

	@ObfuscatedName("ef")
	public static int rotatedY(final int x, final int y, final int rotation) {
		// Turns a point inside an 8x8 chunk. With rotation 1, (2, 5) maps to (5, 5); rotation 2
		// gives (5, 2).
		return ((rotation & 0x3) == 0x0) ? y : (((rotation & 0x3) == 0x1) ? (7 - x) : (((rotation & 0x3) == 0x2) ? (7 - y) : x));
	}

	@ObfuscatedName("gl")
	public static int adjustColorLightness(final int color, int lightness) {
		if (color == -2) {
			return 12345678;
		}
		if (color == -1) {
			// For colour -1 the result is only the clamped light, with no hue or saturation bits.
			if (lightness < 2) {
				lightness = 2;
			}
			else if (lightness > 126) {
				lightness = 126;
			}
			return lightness;
		}
		lightness = (color & 0x7F) * lightness / 128;
		if (lightness < 2) {
			lightness = 2;
		}
		else if (lightness > 126) {
			lightness = 126;
		}
		return (color & 0xFF80) + lightness;
	}

	@ObfuscatedName("jl")
	public static int rotatedX(final int x, final int y, final int rotation) {
		// Pairs with rotatedY: rotation 3 maps (2, 5) to (7 - 5, 2) = (2, 2).
		return ((rotation & 0x3) == 0x0) ? x : (((rotation & 0x3) == 0x1) ? y : (((rotation & 0x3) == 0x2) ? (7 - x) : (7 - y)));
	}

	@ObfuscatedName("kz")
	public static int noiseAt(final int x, final int y, final int frequency) {
		return NoiseUtil.interpolatedNoise(x, y, frequency, (byte)103);
	}

	@ObfuscatedName("rh")
	public static int rotatedObjectX(final int x, final int y, final int rotation, int sizeX, int sizeY, final int orientation) {
		if ((orientation & 0x1) == 0x1) {
			final int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		// Pairs with rotatedObjectY, using the same footprint swap: with rotation 2, x 2 and sizeX
		// 2 the result is 4.
		return ((rotation & 0x3) == 0x0) ? x : (((rotation & 0x3) == 0x1) ? y : (((rotation & 0x3) == 0x2) ? (7 - x - (sizeX - 1)) : (7 - y - (sizeY - 1))));
	}

	@ObfuscatedName("up")
	public static int computeHeight(final int x, final int y) {
		// Three noise layers, at frequencies 4, 2 and 1, are centred on 128 and weighted 1, 1/2
		// and 1/4. If all three return 128, the sum is 0 and the height is 35.
		int height = noiseAt(45365 + x, 91923 + y, 4) - 128 + (noiseAt(x + 10294, 37821 + y, 2) - 128 >> 1) + (noiseAt(x, y, 1) - 128 >> 2);
		height = (int)(height * 0.3) + 35;
		if (height < 10) {
			height = 10;
		}
		else if (height > 60) {
			height = 60;
		}
		return height;
	}

	@ObfuscatedName("us")
	public static int adjustLightness(final int color, int lightness) {
		if (color == -1) {
			return 12345678;
		}
		lightness = (color & 0x7F) * lightness / 128;
		if (lightness < 2) {
			lightness = 2;
		}
		else if (lightness > 126) {
			lightness = 126;
		}
		return (color & 0xFF80) + lightness;
	}

	/**
	 * The generic cast is erased, so any throwable, checked or not, is rethrown unchanged. The
	 * RuntimeException return type lets callers write throw rethrow(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
