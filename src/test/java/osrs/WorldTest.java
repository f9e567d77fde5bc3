package osrs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The world through the packet loop: region 50_50 around chunk 403,403 (scene base 3176, so the
 * region starts at scene tile 24), two crates of object 0, item 0, NPC 0 and a cube model 0 that
 * bobs by sequence 0.
 */
class WorldTest {
	client game;

	/** A smart: a byte below 128, else a short with the top bit set. */
	static void smart(Buffer buffer, int value) {
		if (value < 128) {
			buffer.writeByte(value, 0);
		} else {
			buffer.writeShort(value + 32768, 0);
		}
	}

	/** A signed smart: a byte for -64 to 63, else a short. */
	static void signedSmart(Buffer buffer, int value) {
		if (value >= -64 && value < 64) {
			buffer.writeByte(value + 64, 0);
		} else {
			buffer.writeShort(value + 49152, 0);
		}
	}

	static byte[] bytes(Buffer buffer) {
		return java.util.Arrays.copyOf(buffer.data, buffer.offset);
	}

	/** A 64 by 64 cube standing on its base, every vertex labelled 0. */
	static byte[] cube() {
		Buffer buffer = new Buffer(400);
		buffer.writeShort(8, 0);
		buffer.writeShort(12, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(16, 0);
		buffer.writeByte(0, 0);
		int[] last = new int[3];
		for (int v = 0; v < 8; ++v) {
			int[] vertex = {(v & 1) == 0 ? -32 : 32, (v & 2) == 0 ? -64 : 0, (v & 4) == 0 ? -32 : 32};
			for (int axis = 0; axis < 3; ++axis) {
				signedSmart(buffer, vertex[axis] - last[axis]);
				last[axis] = vertex[axis];
			}
		}
		int[][] faces = {{0, 1, 3}, {0, 3, 2}, {4, 6, 7}, {4, 7, 5}, {0, 4, 5}, {0, 5, 1}, {2, 3, 7}, {2, 7, 6}, {0, 2, 6}, {0, 6, 4}, {1, 5, 7}, {1, 7, 3}};
		for (int[] face : faces) {
			for (int index : face) {
				buffer.writeShort(index, 0);
			}
		}
		for (int f = 0; f < 12; ++f) {
			buffer.writeShort(f < 4 ? 0x2a90 : 0x1e70, 0);
		}
		for (int i = 0; i < 8 + 12; ++i) {
			buffer.writeByte(0, 0);
		}
		return bytes(buffer);
	}

	/** Plane 0 of the region laid flat with ground colour 1 (config group 1, file 0), the planes above empty. */
	static byte[] terrain() {
		Buffer buffer = new Buffer(4 * 64 * 64 * 7);
		for (int plane = 0; plane < 4; ++plane) {
			for (int i = 0; i < 64 * 64; ++i) {
				if (plane == 0) {
					buffer.writeShort(82, 0);
				}
				buffer.writeShort(0, 0);
			}
		}
		return bytes(buffer);
	}

	/** Object 0 as type 10, facing 0, at each local tile given on plane 0. */
	static byte[] locations(int[]... tiles) {
		Buffer buffer = new Buffer(100);
		smart(buffer, 1);
		int position = 0;
		for (int[] tile : tiles) {
			int next = tile[0] << 6 | tile[1];
			smart(buffer, next - position + 1);
			position = next;
			buffer.writeByte(10 << 2, 0);
		}
		smart(buffer, 0);
		smart(buffer, 0);
		return bytes(buffer);
	}

	static Map<Integer, Map<Integer, byte[]>> config() {
		byte[] colour = InterfacesTest.bytes((byte) 1, (short) 0x50, (byte) 0xa0, (byte) 0);
		return Map.of(
				1, Map.of(0, colour),
				6, Map.of(0, InterfacesTest.bytes((byte) 5, (byte) 1, (short) 0, (byte) 2, "Crate", (byte) 0)),
				9, Map.of(0, InterfacesTest.bytes((byte) 1, (byte) 1, (short) 0, (byte) 2, "Goblin", (byte) 0)),
				10, Map.of(0, InterfacesTest.bytes((byte) 1, 0, (byte) 2, "Coins", (byte) 0)),
				12, Map.of(0, InterfacesTest.bytes((byte) 1, (short) 2, (short) 5, (short) 5, (short) 0, (short) 1, (short) 0, (short) 0, (byte) 0)),
				33, Map.of(0, InterfacesTest.bytes((byte) 1, (short) 100, (byte) 0)));
	}

	/** Skeleton 0 moves label 0; frames 0 and 1 of group 0 lift it by 16 and set it back. */
	static GroupLoader[] animation() {
		GroupLoader skeletons = new MemoryArchive(Map.of(0, Map.of(0, InterfacesTest.bytes((byte) 1, (byte) 1, (byte) 1, (byte) 0))));
		GroupLoader frames = new MemoryArchive(Map.of(0, Map.of(
				0, InterfacesTest.bytes((short) 0, (byte) 1, (byte) 0, (byte) 2, (byte) (64 - 16)),
				1, InterfacesTest.bytes((short) 0, (byte) 0))));
		return new GroupLoader[] {frames, skeletons};
	}

	static void useContent(int[]... crates) {
		GroupLoader config = new MemoryArchive(config());
		GroupLoader models = new MemoryArchive(Map.of(0, Map.of(0, cube())));
		GroupLoader maps = new MemoryArchive(Map.of(0, Map.of(0, terrain()), 1, Map.of(0, locations(crates))), Map.of(0, "m50_50", 1, "l50_50"));
		GroupLoader[] animation = animation();
		client.archives[0] = animation[0];
		client.archives[1] = animation[1];
		client.archives[2] = config;
		client.archives[5] = maps;
		client.archives[7] = models;
		FrameGroupStore.frameArchive = SequenceDefinition.skeletonArchive = animation[0];
		FrameGroupStore.skeletonArchive = SkeletonRegistry.registry = animation[1];
		ObjectDefinition.configIndex = ItemDefinition2.inventoryIndex = NpcLoader.archive = ArchiveLoader.loader = config;
		ItemDefinition2.modelIndex = ObjectDefinition.modelIndex = models;
	}

	/** The region packet for region 50_50 around the chunk, then cycles until it is loaded. */
	static void loadRegion(int chunkX, int chunkY) throws InterruptedException {
		ClientFixture.receive(17, InterfacesTest.payload((short) chunkX, (short) chunkY, (byte) 0, (byte) 1, (short) (50 << 8 | 50), 0, 0, 0, 0));
		for (int i = 0; i < 500 && (i == 0 || client.gameState != 30); ++i) {
			ClientFixture.game.doCycle();
			Thread.sleep(10);
		}
	}

	@BeforeEach
	void start() throws Exception {
		game = ClientFixture.start();
		client.gameState = 30;
		useContent(new int[] {10, 10}, new int[] {12, 10});
		loadRegion(403, 403);
	}

	@AfterEach
	void stop() {
		client.gameState = 0;
		client.activeScene = null;
		client.rootInterface = -1;
		ScenePainter.hoverTileX = ScenePainter.hoverTileY = -1;
	}

	@Test
	void regionLoadsTerrainAndObjects() {
		assertEquals(30, client.gameState);
		CollisionMap map = GameEngine.scene.sceneBuilder;
		assertEquals(3176, GameEngine.scene.baseX);
		assertNotNull(map.paddedTiles[0][30 + map.padding][30 + map.padding]);
		assertEquals(1, map.existing(0, 34, 34).objectCount);
		assertEquals(1, map.existing(0, 36, 34).objectCount);
		assertNull(map.existing(0, 35, 34));
	}

	/** Values written bit by bit: pairs of a width and a value. */
	static Buffer bits(int... widthsAndValues) {
		java.math.BigInteger all = java.math.BigInteger.ZERO;
		int count = 0;
		for (int i = 0; i < widthsAndValues.length; i += 2) {
			all = all.shiftLeft(widthsAndValues[i]).or(java.math.BigInteger.valueOf(widthsAndValues[i + 1] & (1L << widthsAndValues[i]) - 1));
			count += widthsAndValues[i];
		}
		Buffer buffer = new Buffer(300);
		int length = (count + 7) / 8;
		all = all.shiftLeft(length * 8 - count);
		for (int i = length - 1; i >= 0; --i) {
			buffer.writeByte(all.shiftRight(i * 8).intValue(), 0);
		}
		return buffer;
	}

	static void write(Buffer buffer, byte[] bytes) {
		buffer.writeBytes(bytes, 0, bytes.length);
	}

	/** A player's look: shown as NPC 0, named as given, no sequences. */
	static byte[] appearance(String name) {
		Buffer buffer = new Buffer(100);
		write(buffer, InterfacesTest.bytes((byte) 0, (byte) -1, (byte) -1, (byte) -1, (byte) -1, (short) 0));
		write(buffer, new byte[12 + 5]);
		for (int i = 0; i < 7; ++i) {
			buffer.writeShort(65535, 0);
		}
		write(buffer, InterfacesTest.bytes(name, (byte) 3, (short) 32, (byte) 0, (short) 0, "", "", "", (byte) 0));
		return bytes(buffer);
	}

	/** A player update entry: index, flags, tile, the look when flag 4 is set, and the update mask. */
	static void player(Buffer buffer, int index, int flags, int x, int y, byte... update) {
		write(buffer, InterfacesTest.bytes((short) index, (byte) flags, (byte) x, (byte) y));
		if ((flags & 4) != 0) {
			byte[] look = appearance("P" + index);
			buffer.writeShort(look.length, 0);
			write(buffer, look);
		}
		write(buffer, update.length == 0 ? new byte[1] : update);
	}

	static Buffer players(int local) {
		Buffer buffer = new Buffer(500);
		buffer.writeShort(local, 0);
		return buffer;
	}

	@Test
	void objectsAndItemPilesComeAndGo() {
		CollisionMap map = GameEngine.scene.sceneBuilder;
		ClientFixture.receive(18, InterfacesTest.payload((byte) 0, (byte) 40, (byte) 40, (short) 0, (byte) (10 << 2)));
		game.doCycle();
		assertEquals(1, map.existing(0, 40, 40).objectCount);
		ClientFixture.receive(19, InterfacesTest.payload((byte) 0, (byte) 40, (byte) 40, (byte) 2));
		game.doCycle();
		assertEquals(0, map.existing(0, 40, 40).objectCount);

		ClientFixture.receive(21, InterfacesTest.payload((byte) 0, (byte) 41, (byte) 40, (short) 0, 5));
		game.doCycle();
		assertNotNull(map.existing(0, 41, 40).itemLayer);
		net.runelite.api.events.ItemSpawned spawned = (net.runelite.api.events.ItemSpawned) ClientFixture.posted.stream().filter(e -> e instanceof net.runelite.api.events.ItemSpawned).findFirst().get();
		assertEquals(5, ((Mixer) spawned.getItem()).count);
		ClientFixture.receive(22, InterfacesTest.payload((byte) 0, (byte) 41, (byte) 40, (short) 0));
		game.doCycle();
		assertNull(map.existing(0, 41, 40).itemLayer);
	}

	@Test
	void npcsComeWithTheirDefinitionAndGo() {
		Buffer update = bits(16, 5, 1, 1, 1, 0, 3, 0, 8, 40, 8, 42, 14, 0, 1, 1, 16, 65535);
		write(update, InterfacesTest.bytes((byte) 3, (short) 0, (byte) 0, (short) 0, (byte) 200, (byte) 100, (short) 10));
		ClientFixture.receive(23, update);
		game.doCycle();
		NpcEntity npc = GameEngine.scene.npcSlots[5];
		assertEquals("Goblin", npc.definition.name);
		assertEquals(40 * 128 + 64, npc.x);
		assertEquals(42 * 128 + 64, npc.y);
		assertNotNull(npc.healthBars.first());
		// The update's sequence plays on the NPC, and the host hears of it.
		assertEquals(0, npc.secondarySequenceId);
		assertTrue(ClientFixture.posted.stream().anyMatch(event -> event instanceof net.runelite.api.events.AnimationChanged && ((net.runelite.api.events.AnimationChanged) event).getActor() == npc));
		int frame = npc.secondaryFrameIndex;
		for (int i = 0; i < 6; ++i) {
			game.doCycle();
		}
		assertTrue(npc.secondaryFrameIndex != frame);

		ClientFixture.receive(23, bits(16, 65535));
		game.doCycle();
		assertNull(GameEngine.scene.npcSlots[5]);
	}

	@Test
	void playersWalkInAndOutAndAClickWalksTheLocalPlayer() {
		Buffer update = players(1);
		player(update, 1, 4 | 1, 50, 50);
		player(update, 2, 4 | 1, 52, 50);
		ClientFixture.receive(24, update);
		game.doCycle();
		RsPlayer other = GameEngine.scene.playerSlots[2];
		assertEquals("P2", other.username.getDisplayName());
		assertTrue(CurrentWidgetHolder.localPlayer == GameEngine.scene.playerSlots[1]);

		update = players(1);
		player(update, 1, 0, 50, 50);
		player(update, 2, 2, 53, 50);
		ClientFixture.receive(24, update);
		for (int i = 0; i < 40; ++i) {
			game.doCycle();
		}
		assertEquals(53 * 128 + 64, other.x);
		update = players(1);
		player(update, 1, 0, 50, 50);
		ClientFixture.receive(24, update);
		game.doCycle();
		assertNull(GameEngine.scene.playerSlots[2]);

		byte[] viewport = InterfacesTest.component(0, 0, 0, 765, 503, 65535, InterfacesTest.bytes((short) 0, (short) 0, (byte) 0), 0, new String[0], -1);
		viewport[2] = (byte) (1337 >> 8);
		viewport[3] = (byte) 1337;
		IconType.widgets = new SkeletonStore(new MemoryArchive(Map.of(0, Map.of(0, viewport))), null, null, null, null);
		ClientFixture.receive(1, InterfacesTest.payload((short) 0));
		game.doCycle();
		game.drawFrame();
		ClientFixture.mouse(java.awt.event.MouseEvent.MOUSE_MOVED, 382, 150, 0);
		game.drawFrame();
		int tileX = ScenePainter.hoverTileX;
		int tileY = ScenePainter.hoverTileY;
		assertTrue(tileY > 50);
		ClientFixture.sent.reset();
		ClientFixture.mouse(java.awt.event.MouseEvent.MOUSE_PRESSED, 382, 150, 1);
		ClientFixture.mouse(java.awt.event.MouseEvent.MOUSE_RELEASED, 382, 150, 1);
		byte[] sent = ClientFixture.sentBytes();
		assertArrayEquals(InterfacesTest.bytes((short) (3176 + tileX), (short) (3176 + tileY), (byte) 0), java.util.Arrays.copyOfRange(sent, 1, sent.length));
		assertEquals(tileY, CurrentWidgetHolder.localPlayer.waypointY[0]);
	}

	@Test
	void anAnimationPlaysAndAHealthBarShows() {
		Buffer update = players(1);
		player(update, 1, 4 | 1, 50, 50, InterfacesTest.bytes((byte) 3, (short) 0, (byte) 0, (short) 0, (byte) 255, (byte) 50, (short) 20));
		ClientFixture.receive(24, update);
		game.doCycle();
		RsPlayer self = CurrentWidgetHolder.localPlayer;
		assertEquals(0, self.secondarySequenceId);
		int frame = self.secondaryFrameIndex;
		for (int i = 0; i < 6; ++i) {
			game.doCycle();
		}
		assertTrue(self.secondaryFrameIndex != frame);
		ScriptExecutor span = TimedSpanList.getSpanAt((TimedSpanList) self.healthBars.first(), client.cycle, 0);
		assertEquals(50, span.nextValue);
		// A later update takes the bar from its own cycle on.
		client.cycle += 10;
		update = players(1);
		player(update, 1, 1, 50, 50, InterfacesTest.bytes((byte) 2, (short) 0, (byte) 50, (byte) 10, (short) 20));
		ClientFixture.receive(24, update);
		game.doCycle();
		assertEquals(10, TimedSpanList.getSpanAt((TimedSpanList) self.healthBars.first(), client.cycle, 0).nextValue);
	}

	@Test
	void worldEntitiesArriveAndMove() {
		ClientFixture.receive(25, InterfacesTest.payload((byte) 0, (short) 3, (byte) 5, (byte) 5, (byte) 40, (byte) 40, (short) 0, (short) 0));
		game.doCycle();
		MovingEntity entity = GameEngine.scene.worldEntities[3];
		assertEquals(40 * 128 + 64, entity.worldX);
		ClientFixture.receive(25, InterfacesTest.payload((byte) 1, (byte) 1, (byte) 1, (byte) 0, (short) 0, (byte) 1));
		for (int i = 0; i < 40; ++i) {
			game.doCycle();
		}
		assertEquals(41 * 128 + 64, (int) entity.subX);
	}

	@Test
	void theHostPlacesAnAnimatedObject() {
		game.thread = Thread.currentThread();
		net.runelite.api.RuneLiteObject object = game.createRuneLiteObject();
		try {
			object.setModel(game.loadModel(0));
			object.setAnimation(game.loadAnimation(0));
			object.setShouldLoop(true);
			object.setLocation(new net.runelite.api.coords.LocalPoint(45 * 128 + 64, 45 * 128 + 64, -1), 0);
			object.setActive(true);
		} finally {
			game.thread = null;
		}
		assertTrue(GameEngine.scene.tempPlayerDeque.takeHead() == object);
		for (int i = 0; i < 6; ++i) {
			game.doCycle();
		}
		assertEquals(1, ((RuneLiteObjectImpl) object).frame);
		for (int i = 0; i < 6; ++i) {
			game.doCycle();
		}
		assertTrue(object.isActive());
		assertEquals(0, ((RuneLiteObjectImpl) object).frame);
	}

	@Test
	void aWalkGoesAroundACrate() {
		Buffer update = players(1);
		player(update, 1, 4 | 1, 33, 34);
		ClientFixture.receive(24, update);
		game.doCycle();
		RsPlayer self = CurrentWidgetHolder.localPlayer;
		ActorAnimation.queueWalkPath(GameEngine.scene, self, 35, 34, MoveType.NORMAL, 0);
		assertEquals(35, self.waypointX[0]);
		assertEquals(34, self.waypointY[0]);
		for (int i = 0; i <= self.waypointCount; ++i) {
			assertTrue(self.waypointX[i] != 34 || self.waypointY[i] != 34);
		}
		assertEquals(33, self.waypointX[self.waypointCount]);
	}

	@Test
	void theLoaderLeavesOutTheSceneEdge() throws InterruptedException {
		// The loader places what lies within 40 tiles of the scene, less the outermost tile.
		useContent(new int[] {62, 10}, new int[] {63, 10});
		loadRegion(396, 403);
		CollisionMap map = GameEngine.scene.sceneBuilder;
		assertEquals(1, map.existing(0, 142, 34).objectCount);
		assertEquals(0, map.existing(0, 143, 34) == null ? 0 : map.existing(0, 143, 34).objectCount);
	}

	/** A visible world map area whose one region mapping shows the regions from min to max. */
	static byte[] area(String name, int minX, int minY, int maxX, int maxY) {
		return InterfacesTest.bytes(name, "", 0, 0, 0, (byte) 0, (byte) 1, (byte) 0, (byte) 1,
				(byte) 1, (byte) 0, (byte) 1, (short) minX, (short) minY, (short) maxX, (short) maxY, (short) minX, (short) minY, (short) maxX, (short) maxY);
	}

	@Test
	void theWorldMapShowsItsAreasAndTheMinimapTheLoadersColours() {
		client.archives[19] = new MemoryArchive(Map.of(0, Map.of(0, area("North", 50, 51, 50, 51), 1, area("South", 50, 50, 51, 50))), Map.of(0, "details"));
		LocationStateCache.worldMapArchive = client.archives[19];
		CrmSession.sessionCallback = new ComponentCircleDrawer();
		byte[] map = InterfacesTest.component(0, 0, 0, 300, 200, 65535, InterfacesTest.bytes((short) 0, (short) 0, (byte) 0), 0, new String[0], -1);
		map[3] = (byte) 1400;
		map[2] = (byte) (1400 >> 8);
		byte[] minimap = InterfacesTest.component(5, 400, 0, 100, 100, 65535, InterfacesTest.bytes(9, (short) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0), 0, new String[0], -1);
		minimap[3] = (byte) 1338;
		minimap[2] = (byte) (1338 >> 8);
		IconType.widgets = new SkeletonStore(new MemoryArchive(Map.of(0, Map.of(0, map, 1, minimap))), null, null, null, null);
		int[] full = new int[100];
		java.util.Arrays.fill(full, 100);
		IconType.widgets.tinyCache.put(new IconSprite(100, 100, full, new int[100], 0), 9L);
		Buffer update = players(1);
		player(update, 1, 4 | 1, 35, 38);
		ClientFixture.receive(24, update);
		ClientFixture.receive(1, InterfacesTest.payload((short) 0));
		game.doCycle();
		client.activeScene = GameEngine.scene;
		game.drawFrame();

		assertEquals(2, CrmSession.sessionCallback.areas.size());
		// North above South, each box outlined in white, the map's colour between.
		assertEquals(0xffffff, InterfacesTest.pixel(0, 0));
		assertEquals(0xffffff, InterfacesTest.pixel(149, 50));
		assertEquals(0xffffff, InterfacesTest.pixel(299, 199));
		assertEquals(CrmSession.sessionCallback.color, InterfacesTest.pixel(200, 50));
		CollisionMap scene = GameEngine.scene.sceneBuilder;
		assertEquals(scene.paddedTiles[0][35 + scene.padding][38 + scene.padding].scenePaint.rgb, InterfacesTest.pixel(450, 50));
	}
}
