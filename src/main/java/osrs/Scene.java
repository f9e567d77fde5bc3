/*
 * Holds one world view's scene state and exposes it through the WorldView interface. That state
 * covers player and NPC slot tables with their index lists, moving world entities, per-level
 * ground item deques, tile heights and settings, collision maps and a scene builder. The
 * constructor sizes every grid from width and height, then points the scene builder back at this
 * view. Slot changes go through setPlayer and setNpc, which compare the live table with a parallel
 * view table and post events for the difference, so a live slot must be written before either is
 * called. Static helpers decode a sprite archive into shared tables, look up a view by id and pick
 * a color tag for a level difference.
 */
package osrs;

import java.util.Arrays;

import net.runelite.api.Actor;
import net.runelite.api.CollisionData;
import net.runelite.api.Deque;
import net.runelite.api.IndexedObjectSet;
import net.runelite.api.Perspective;
import net.runelite.api.Projectile;
import net.runelite.api.Tile;
import net.runelite.api.WorldView;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.ItemSpawned;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dy")
public class Scene implements WorldView {
	@ObfuscatedName("ef")
	@ObfuscatedSignature(
			signature = "Loj;"
	)
	static GroupLoader sharedResource;
	@ObfuscatedName("lc")
	@ObfuscatedSignature(
			signature = "[Ldw;"
	)
	public RsPlayer[] playerSlotsView = new RsPlayer[2048];
	@ObfuscatedName("se")
	@ObfuscatedSignature(
			signature = "[Ldd;"
	)
	public NpcEntity[] npcSlotsView = new NpcEntity[65536];
	@ObfuscatedName("qu")
	@ObfuscatedSignature(
			signature = "Lpr;"
	)
	public NodeDeque tempPlayerDeque = new NodeDeque();
	@ObfuscatedName("oz")
	public int[][][] instanceTemplateChunks;
	@ObfuscatedName("vj")
	public boolean instance;

	@ObfuscatedName("aa")
	@ObfuscatedSignature(
			signature = "[Lsv;"
	)
	MovingEntity[] worldEntities;
	@ObfuscatedName("ab")
	@ObfuscatedGetter(
			intValue = 1918244811
	)
	int worldId;
	@ObfuscatedName("ac")
	@ObfuscatedGetter(
			intValue = 617581699
	)
	int baseY;
	@ObfuscatedName("ad")
	int[][][] tileHeights;
	@ObfuscatedName("ae")
	int[][] tileMeta;
	@ObfuscatedName("af")
	int[] npcIndices;
	/**
	 * Slot numbers of live NPCs; npcs() reads the first npcCount of them, and the array matches
	 * npcSlots in length.
	 */
	@ObfuscatedName("ag")
	int[] worldEntityIndices;
	@ObfuscatedName("ah")
	@ObfuscatedGetter(
			intValue = -1644830975
	)
	int worldEntityCount;
	@ObfuscatedName("aj")
	@ObfuscatedSignature(
			signature = "Leo;"
	)
	PlayerSet playerSet;
	@ObfuscatedName("ak")
	@ObfuscatedSignature(
			signature = "Lpr;"
	)
	NodeDeque graphicsObjects;
	@ObfuscatedName("al")
	@ObfuscatedSignature(
			signature = "[Ldw;"
	)
	RsPlayer[] playerSlots;
	@ObfuscatedName("am")
	@ObfuscatedGetter(
			intValue = 171461951
	)
	int baseX;
	@ObfuscatedName("an")
	@ObfuscatedSignature(
			signature = "[Lkd;"
	)
	CollisionMap2[] collisionMaps;
	@ObfuscatedName("ao")
	@ObfuscatedGetter(
			intValue = 1481398255
	)
	int sizeY;
	@ObfuscatedName("ap")
	@ObfuscatedSignature(
			signature = "Lpr;"
	)
	NodeDeque projectiles;
	@ObfuscatedName("aq")
	byte[][][] tileSettings;
	@ObfuscatedName("ar")
	@ObfuscatedSignature(
			signature = "Lpr;"
	)
	NodeDeque tempDeque;
	@ObfuscatedName("as")
	@ObfuscatedSignature(
			signature = "[Ldd;"
	)
	NpcEntity[] npcSlots;
	@ObfuscatedName("au")
	@ObfuscatedGetter(
			intValue = -208768165
	)
	public int planeBits;
	@ObfuscatedName("av")
	@ObfuscatedSignature(
			signature = "[[[Lpr;"
	)
	NodeDeque[][][] sceneTiles;
	@ObfuscatedName("aw")
	@ObfuscatedGetter(
			intValue = -1220558653
	)
	int npcCount;
	@ObfuscatedName("ax")
	int sizeX;
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
			signature = "Lhf;"
	)
	public CollisionMap sceneBuilder;
	@ObfuscatedName("es")
	@ObfuscatedGetter(
			intValue = -208768165
	)
	public int plane;
	@ObfuscatedName("ka")
	@ObfuscatedSignature(
			signature = "[[[Lpr;"
	)
	public final NodeDeque[][][] tiles;
	/** Kept across a region load, which restores it when the load ends. */
	int counter;

	/**
	 * Each slot table is allocated before its setPlayer(-1) or setNpc(-1) call, because those read
	 * the table's length; index -1 fails their range check, so no event is posted. Every per-tile
	 * grid has four levels, and tileHeights has one extra entry in each direction.
	 */
	@ObfuscatedSignature(
			signature = "(IIIILgj;)V"
	)
	public Scene(int id, int width, int height, int renderSize, ColorTable colorTable) {
		this.tiles = new NodeDeque[4][width][height];
		this.collisionMaps = new CollisionMap2[4];
		this.playerSlots = new RsPlayer[2048];
		this.setPlayer(-1);
		this.playerSet = new PlayerSet(this);
		this.npcSlots = new NpcEntity[65536];
		this.setNpc(-1);
		this.npcIndices = new int[65536];
		this.worldEntities = new MovingEntity[2048];
		this.worldEntityIndices = new int[2048];
		this.tempDeque = new NodeDeque();
		this.projectiles = new NodeDeque();
		this.graphicsObjects = new NodeDeque();
		this.worldId = id;
		// sizeX is kept multiplied; getSizeX applies the inverse factor
		this.sizeX = width * 1543526291;
		this.sizeY = height;
		this.sceneTiles = new NodeDeque[4][width][height];
		this.tileHeights = new int[4][width + 1][height + 1];
		this.tileSettings = new byte[4][width][height];
		this.tileMeta = new int[width][height];

		for(int level = 0; level < 4; ++level) {
			this.collisionMaps[level] = new CollisionMap2(width, height);
		}

		// Built last because it takes the tileHeights array; linkSceneBuilder then sets its
		// worldView to this instance.
		this.sceneBuilder = new CollisionMap(id, 4, width, height, renderSize, colorTable, this.tileHeights);
		this.linkSceneBuilder();
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
			signature = "(B)Z",
			garbageValue = "-93"
	)
	boolean isTopLevelId(byte unused) {
		return this.worldId == -1;
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
			signature = "(I)V",
			garbageValue = "1199563977"
	)
	void resetPlayersAndNpcs(int unused) {
		int index;
		for(index = 0; index < 2048; ++index) {
			this.playerSlots[index] = null;
			this.setPlayer(index);
		}

		for(index = 0; index < this.npcSlots.length; ++index) {
			NpcEntity npc = this.npcSlots[index];
			if(npc != null) {
				npc.sceneState = -1;
				npc.setListIndex(-1);
				npc.inScene = false;
			}
		}

	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
			signature = "(B)V",
			garbageValue = "0"
	)
	void clearAll(byte unused) {
		this.resetSceneLists();
		this.npcCount = 0;
		this.worldEntityCount = 0;

		int index;
		for(index = 0; index < 2048; ++index) {
			this.playerSlots[index] = null;
			this.setPlayer(index);
		}

		for(index = 0; index < 65536; ++index) {
			this.npcSlots[index] = null;
			this.setNpc(index);
		}

		for(index = 0; index < 2048; ++index) {
			this.worldEntities[index] = null;
		}

		this.projectiles.clearNodes();
		this.graphicsObjects.clearNodes();
		// A new deque replaces the old one instead of clearing it, so any other holder of the old
		// deque still sees its nodes.
		this.tempDeque = new NodeDeque();

		for(index = 0; index < 4; ++index) {
			for(int x = 0; x < this.sizeX * 1169251995; ++x) {
				for(int y = 0; y < this.sizeY; ++y) {
					this.sceneTiles[index][x][y] = null;
				}
			}
		}

		this.sceneBuilder.clear();

		for(index = 0; index < 4; ++index) {
			CollisionMap2.reset(this.collisionMaps[index], -1005265562);
		}

	}

	@ObfuscatedName("bg")
	public void linkSceneBuilder() {
		this.sceneBuilder.worldView = this;
	}

	@ObfuscatedName("fr")
	public void setNpc(int index) {
		// Posts NpcDespawned only when a previously reported NPC that has a definition leaves the
		// slot empty. Replacing one NPC with another posts nothing, and no spawn event is ever
		// posted here. The NPC now in the slot gets its index and this view.
		if(index >= 0 && index < this.npcSlots.length) {
			NpcEntity current = this.npcSlots[index];
			NpcEntity previous = this.npcSlotsView[index];
			this.npcSlotsView[index] = current;
			if(previous != null && previous.getDefinition() != null && current == null) {
				Client.client.getCallbacks().post(new NpcDespawned(previous));
			}

			if(current != null) {
				current.setIndex(index);
				current.worldView = this;
			}

		}
	}

	@ObfuscatedName("fv")
	public void spawnGroundItems() {
		if(Client.client.getLoadedScene() != null) {
			SceneTile[][][] builderTiles = this.sceneBuilder.getTiles();
			NodeDeque[][] levelItems = this.sceneTiles[this.plane];

			for(int x = 0; x < 104; ++x) {
				for(int y = 0; y < 104; ++y) {
					NodeDeque items = levelItems[x][y];
					if(items != null) {
						SceneTile tile = builderTiles[this.plane][x][y];

						// The deque is circular with a sentinel head: iteration starts at
						// head.next and stops on returning to head, so an empty deque posts
						// nothing.
						for(HashNode head = items.getHead(), node = head.next; node != head; node = node.next) {
							Mixer item = (Mixer)node;
							item.setX(x);
							item.setY(y);
							item.worldViewId = this.getId();
							ItemSpawned event = new ItemSpawned(tile, item);
							Client.client.getCallbacks().post(event);
						}
					}
				}
			}
		}

	}

	@ObfuscatedName("ll")
	@ObfuscatedSignature(
			signature = "()[Lkd;"
	)
	public CollisionMap2[] collisionMaps() {
		return this.collisionMaps;
	}

	@ObfuscatedName("nh")
	public void resetSceneLists() {
		// Clears the player set's per-slot data and puts every slot state back to the default.
		Arrays.fill(this.playerSet.slotData, (Object)null);
		Arrays.fill(this.playerSet.slotStates, SlotState.defaultState);
	}

	@Override
	public int getId() {
		return this.worldId;
	}

	@Override
	public int getPlane() {
		return this.plane;
	}

	@Override
	public IndexedObjectSet players() {
		// Built afresh on each call from the slot table, the player set's index list and its
		// count.
		return new IndexedObjectSet(this.playerSlots, this.playerSet.playerIndices, this.playerSet.playerCount);
	}

	@Override
	public IndexedObjectSet npcs() {
		return new IndexedObjectSet(this.npcSlots, this.npcIndices, this.npcCount);
	}

	@Override
	public boolean isTopLevel() {
		return isTopLevelId((byte) -93);
	}

	@Override
	public IndexedObjectSet worldEntities() {
		return new IndexedObjectSet(this.worldEntities, this.worldEntityIndices, this.worldEntityCount);
	}

	@Override
	public byte[][][] getTileSettings() {
		return this.tileSettings;
	}

	@Override
	public net.runelite.api.Scene getScene() {
		return this.sceneBuilder();
	}

	@Override
	public Deque getProjectiles() {
		return this.projectiles;
	}

	@Override
	public int getSizeX() {
		return this.sizeX * 1169251995;
	}

	@Override
	public int[][][] getInstanceTemplateChunks() {
		return this.instanceTemplateChunks;
	}

	@Override
	public Deque getGraphicsObjects() {
		return this.graphicsObjects;
	}

	@Override
	public boolean isInstance() {
		return this.instance;
	}

	@Override
	public Projectile createProjectile(int id, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startHeight, int endHeight, Actor target, int localX, int localY) {
		// positive for NPC targets, negative for player targets
		int targetIndex = 0;
		// Adding 1 before applying the sign keeps index 0 apart from no target: NPC slot 0 becomes
		// 1 and player id 0 becomes -1, while any other actor, or null, leaves 0.
		if(target instanceof NpcEntity) {
			targetIndex = ((NpcEntity)target).getIndex() + 1;
		} else if(target instanceof RsPlayer) {
			targetIndex = -(((RsPlayer)target).getId() + 1);
		}

		MapType projectile = new MapType(id, plane, startX, startY, startZ, startCycle, endCycle, slope, startHeight, targetIndex, endHeight);
		projectile.worldView = this;
		// The start height is the tile height under localX and localY on the given plane, found
		// through Perspective with this view in the LocalPoint.
		projectile.setStart(localX, localY, Perspective.getTileHeight(Client.client, new LocalPoint(localX, localY, this), plane), startCycle);
		return projectile;
	}

	@Override
	public int getBaseX() {
		return this.baseX;
	}

	@Override
	public int getSizeY() {
		return this.sizeY;
	}

	@Override
	public int getBaseY() {
		return this.baseY;
	}

	@Override
	public int[][][] getTileHeights() {
		return this.tileHeights;
	}

	@Override
	public Tile getSelectedSceneTile() {
		// Returns null when the builder's selected coordinates fall outside its min and max
		// bounds. Otherwise the padding is added to both coordinates, so a selection of (10, 20)
		// with padding 2 reads tiles[plane][12][22].
		int x = this.sceneBuilder.selectedX;
		int y = this.sceneBuilder.selectedY;
		return x >= this.sceneBuilder.minX && y >= this.sceneBuilder.minY && x < this.sceneBuilder.maxX && y < this.sceneBuilder.maxY?this.sceneBuilder.tiles[this.getPlane()][this.sceneBuilder.padding + x][this.sceneBuilder.padding + y]:null;
	}

	@Override
	public CollisionData[] getCollisionMaps() {
		return this.collisionMaps();
	}

	@ObfuscatedName("rv")
	public void setPlayer(int index) {
		// Unlike setNpc, this posts PlayerDespawned for any previously reported player and a
		// deferred PlayerSpawned for any current one. Calling it on an occupied slot that has not
		// changed therefore posts a despawn followed by a respawn for the same player.
		if(index >= 0 && index < this.playerSlots.length) {
			RsPlayer current = this.playerSlots[index];
			RsPlayer previous = this.playerSlotsView[index];
			this.playerSlotsView[index] = current;
			if(previous != null) {
				Client.client.getCallbacks().post(new PlayerDespawned(previous));
			}

			if(current != null) {
				current.worldView = this;
				Client.client.getCallbacks().postDeferred(new PlayerSpawned(current));
			}

		}
	}

	@ObfuscatedName("ts")
	@ObfuscatedSignature(
			signature = "()Lhf;"
	)
	public CollisionMap sceneBuilder() {
		return this.sceneBuilder;
	}

	@ObfuscatedName("uo")
	public void updatePlaneBits(int unused) {
		// Recomputes planeBits from the current plane.
		this.planeBits = this.plane * -208768165;
	}

	@ObfuscatedName("aq")
	@ObfuscatedSignature(
			signature = "([BI)V",
			garbageValue = "1913220207"
	)
	public static void decodeArchive(byte[] data, int unused) {
		// the entry count sits in the last two bytes, the per-entry tables just before it
		Buffer buffer = new Buffer(data);
		buffer.offset = data.length - 2;
		ArchiveData.entryCount = buffer.readUnsignedShort(-1490626597);
		ArchiveIds.xOffsets = new int[ArchiveData.entryCount];
		ArchiveData.yOffsets = new int[ArchiveData.entryCount];
		ArchiveData.widths = new int[ArchiveData.entryCount];
		SharedState.scratchInts = new int[ArchiveData.entryCount];
		ArchiveData.pixels = new byte[ArchiveData.entryCount][];
		buffer.offset = data.length - 7 - ArchiveData.entryCount * 8;
		ActiveTarget.counter = buffer.readUnsignedShort(-1578701959);
		ArchiveData.maxHeight = buffer.readUnsignedShort(-1816723798);
		// The stored byte is the palette size minus one, so 0 yields a single entry.
		int paletteSize = (Buffer.readUnsignedByte(buffer, 194642003) & 255) + 1;

		int i;
		for(i = 0; i < ArchiveData.entryCount; ++i) {
			ArchiveIds.xOffsets[i] = buffer.readUnsignedShort(-1521308108);
		}

		for(i = 0; i < ArchiveData.entryCount; ++i) {
			ArchiveData.yOffsets[i] = buffer.readUnsignedShort(-1843750061);
		}

		for(i = 0; i < ArchiveData.entryCount; ++i) {
			ArchiveData.widths[i] = buffer.readUnsignedShort(-1462571103);
		}

		for(i = 0; i < ArchiveData.entryCount; ++i) {
			SharedState.scratchInts[i] = buffer.readUnsignedShort(-1448178823);
		}

		// Palette entries take 3 bytes each and entry 0 is not stored, so they begin (paletteSize
		// - 1) * 3 bytes before the header; a paletteSize of 4 starts 9 bytes earlier.
		buffer.offset = data.length - 7 - ArchiveData.entryCount * 8 - (paletteSize - 1) * 3;
		SubIndexOffsets.palette = new int[paletteSize];

		for(i = 1; i < paletteSize; ++i) {
			SubIndexOffsets.palette[i] = buffer.readMedium(1308328851);
			// Index 0 is left at 0 and a stored 0 is raised to 1, so a zero color appears only at
			// index 0.
			if(SubIndexOffsets.palette[i] == 0) {
				SubIndexOffsets.palette[i] = 1;
			}
		}

		buffer.offset = 0;

		for(i = 0; i < ArchiveData.entryCount; ++i) {
			int width = ArchiveData.widths[i];
			int height = SharedState.scratchInts[i];
			int size = height * width;
			byte[] pixels = new byte[size];
			ArchiveData.pixels[i] = pixels;
			int encoding = Buffer.readUnsignedByte(buffer, -599639539);
			// Encoding 0 is row-major. Any encoding other than 0 or 1 reads no bytes and leaves
			// that entry's pixels all zero.
			if(encoding == 0) {
				for(int pixel = 0; pixel < size; ++pixel) {
					pixels[pixel] = buffer.readByte(1738698573);
				}
			} else if(encoding == 1) {
				// stored column by column
				for(int x = 0; x < width; ++x) {
					for(int y = 0; y < height; ++y) {
						pixels[x + width * y] = buffer.readByte(1918749534);
					}
				}
			}
		}

	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(
			signature = "(I)V",
			garbageValue = "460893304"
	)
	public static void flushCache(int unused) {
		CacheHolder.cache.clear();
	}

	@ObfuscatedName("hn")
	@ObfuscatedSignature(
			signature = "(I)Ldy;"
	)
	public static Scene getWorldById(int id) {
		if(id == -1) {
			return GameEngine.scene;
		} else {
			MovingEntity entity = GameEngine.scene.worldEntities[id];
			return entity == null?null:entity.renderable;
		}
	}

	@ObfuscatedName("mg")
	@ObfuscatedSignature(
			signature = "(III)Ljava/lang/String;",
			garbageValue = "-1879159437"
	)
	static final String colorForDelta(int baseLevel, int otherLevel, int unused) {
		int delta = otherLevel - baseLevel;
		return delta < -9?ColorUtil.colorTag(16711680, 321142422):(delta < -6?ColorUtil.colorTag(16723968, 1179132887):(delta < -3?ColorUtil.colorTag(16740352, 1671743782):(delta < 0?ColorUtil.colorTag(16756736, -1329526185):(delta > 9?ColorUtil.colorTag(65280, 828891562):(delta > 6?ColorUtil.colorTag(4259584, -1374716373):(delta > 3?ColorUtil.colorTag(8453888, -134470400):(delta > 0?ColorUtil.colorTag(12648192, -733027406):ColorUtil.colorTag(16776960, 57610451))))))));
	}
}
