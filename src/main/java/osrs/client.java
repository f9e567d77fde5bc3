package osrs;

import java.applet.Applet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntPredicate;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.api.hooks.Callbacks;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The game client: the applet the host creates, hands its callbacks and starts. Its own thread runs
 * the main loop, which the FrameRegulator paces at one logic cycle per 20 ms.
 */
public final class client extends Applet implements net.runelite.api.Client, Runnable {
	public static final Logger logger = LoggerFactory.getLogger(client.class);
	/** FrameRegulator uses its adjusted pacing when this is set and clientVersion is 25 or more. */
	public static boolean useAdjusted;
	public static int clientVersion;
	/** In adjusted pacing, the time between frames, or 0 to run frames as logic cycles fall due. */
	public static long frameDelayNanos;
	/** Logic cycles run since the start. */
	public static int cycle;
	public static int cameraX;
	public static int cameraY;
	public static int cameraZ;
	public static int cameraPitch;
	public static int cameraYaw;
	public static int viewportX;
	public static int viewportY;
	public static int viewportWidth;
	public static int viewportHeight;
	public static int viewportZoom;
	public static int plane;
	public static int[][][] tileHeights;
	static final boolean $assertionsDisabled = !client.class.desiredAssertionStatus();

	// The world the client logs in to, and the game it speaks.
	static int worldId;
	static int worldFlags;
	static String worldHost;
	static int gamePort;
	/** 10 title screen, 20 logging in, 25 loading the map, 30 logged in, 40 connection lost. */
	static int gameState;
	static int loginDelay;
	static int loginStage;
	static int sessionMode;
	static int memberStatus;
	static int playerRights;
	static byte[] sessionKey;
	static final Loader loader = new Loader();
	static final ServerConnection serverConnection = new ServerConnection();
	static final InputEventBuffer keyboard = new InputEventBuffer();
	/** The server's game ticks since login. */
	static int tickCount;
	static int baseTime;
	static long timeMillis;
	/** The logic cycles that went by since the last frame. */
	static int cycleDelta;
	static int lastCycle;
	static int chatCycle;
	static int redrawCycle;
	static int pendingCounter;
	static int readyState;
	static boolean ready;
	static boolean syncFlag;

	// Mouse and menus.
	static int mouseX;
	static int mouseY;
	static int clickType;
	static int idleTicks;
	static int menuParam0;
	static int menuParam1;
	static int menuScroll;
	static boolean shouldCloseMenu;
	static boolean sceneFlag;
	static final OptionMenu mainMenu = new OptionMenu(true);
	static final OptionMenu menuEntries = mainMenu;
	static String selectedName;
	static String selectedText;
	static Widget selectedWidget;
	static int activeItemId;
	static int activeWidgetIndex;
	static int pendingHighlight;
	static int targetIndex;
	static int targetSlot;
	static String searchText;
	static final WidgetActions widgetActions = new WidgetActions();

	// Interfaces.
	static int rootInterface = -1;
	static final NodeHashTable2 openInterfaces = new NodeHashTable2(8);
	static final NodeHashTable2 widgetFlags = new NodeHashTable2(512);
	static final NodeDeque pendingNodes = new NodeDeque();
	static Widget pendingWidget;
	static Widget draggedWidget;
	static Widget parentWidget;
	static Widget loadingWidget;
	static Widget viewportWidget;
	static int parentX;
	static int parentY;
	static int dragOriginX;
	static int dragOriginY;
	static boolean isDragging;
	static boolean dragStarted;
	static boolean forceWidgetFlag;
	static boolean inputLocked;
	static boolean showWidgetBounds;
	static int debugLevel;
	static int focusedTextId = -1;
	static int textBoxId = -1;
	static int lastDrawX;
	static int lastDrawY;
	/** Where each top-level component of the root was drawn, by its slot, for the menu's redraw. */
	static int widgetBoundsCount;
	static final int[] widgetBoundsX = new int[100];
	static final int[] widgetBoundsY = new int[100];
	static final int[] widgetBoundsW = new int[100];
	static final int[] widgetBoundsH = new int[100];
	static final int[] widgetXs = widgetBoundsX;
	static final int[] widgetYs = widgetBoundsY;
	static final int[] widgetWidths = widgetBoundsW;
	static final int[] widgetHeights = widgetBoundsH;
	/** The slots to draw again; the drawing reads them as widgetDebugDrawn, RsaKeys as dirtyFlags. */
	static final boolean[] widgetDirty = new boolean[100];
	static final boolean[] widgetDebugDrawn = widgetDirty;
	static final boolean[] dirtyFlags = widgetDirty;
	static final boolean[] widgetDrawn = new boolean[100];
	/** The component under the pointer, whose ops the menu holds, and its corner. */
	static Widget hoveredWidget;
	static int hoveredTile;
	/** The sound output the sound system's streams are written to, or null when silent. */
	static AudioOutput soundOutput;
	/** The music job's step being polled, the fade of the song it brings, and its players' queue. */
	static Task musicStep;
	static int songFadeSteps;
	static ChatMessage2 songStarting;
	static final java.util.List<Object> songsReplaced = new java.util.ArrayList<>();
	static final MessageChecker songQueue = new MessageChecker();
	static int hoverX;
	static int hoverY;
	static final LabelLayout textEditorRenderer = new LabelLayout();
	static WidgetScriptEvent scriptEvent;
	static ScriptContext scriptContext;
	static int currentPc;
	static final LruCache spriteCache = new LruCache(128);
	static PlayerAppearance modelProvider;

	// Settings that player variables and debug commands set.
	static int angleOption;
	static boolean booleanOption;
	static int intOption;
	static int shortOption;
	static ScaleMode primaryScaleMode = ScaleMode.defaultMode;
	static ScaleMode secondaryScaleMode = ScaleMode.defaultMode;
	static boolean debugZ;
	static boolean renderSelf = true;
	static boolean showMouseOverText;
	static int renderFlags;
	static int detailLevel;
	static boolean lowDetail;
	static boolean lowMemoryMode;
	static boolean filterFloorDecorations;
	static int restrictedZone;
	static IntPredicate animFilter;
	static IntPredicate playerFilter;

	// The viewport and its zoom: at heights up to 334 the zoom is zoomHeight, from 434 zoomWidth.
	static short zoomHeight = 256;
	static short zoomWidth = 320;
	static short defaultZoomHeight = 256;
	static short defaultZoomWidth = 320;
	static short minViewportWidth = 1;
	static short maxViewportWidth = 32767;
	static short minViewportHeight = 1;
	static short maxViewportHeight = 32767;
	static double minViewportRatio = 0.0D;
	static double maxViewportRatio = Double.MAX_VALUE;
	static double minViewportZoom = 0.0D;
	static double maxViewportZoom = Double.MAX_VALUE;

	// The world, its map loading and what moves in it.
	static final GroupLoader[] archives = new GroupLoader[21];
	static DrawCallbacks drawCallbacks;
	/** The chunks beyond the scene the loader reads, at most 5 so that its 40-tile padding holds them. */
	static int loadConfig = 5;
	static boolean reloadRequired;
	static boolean loading;
	static MapRegionLoader pendingLoader;
	static MapRegionLoader topLevelRegion;
	static MapRegionLoader nestedRegion;
	static Scene activeScene;
	static boolean primaryFlag;
	static int[][][] primaryMapTiles;
	static int[][][] secondaryMapTiles;
	static final LruCache multiMapConfigCache = new LruCache(64);
	static final PathFinder pathFinder = new PathFinder();
	static final int[] pathBufferX = new int[128 * 128];
	static final int[] pathBufferY = new int[128 * 128];
	/**
	 * The facing, in 2048ths of a turn, of the eight directions a 3-bit code names: north-west,
	 * north, north-east, west, east, south-west, south, south-east.
	 */
	static final int[] directions = {768, 1024, 1280, 512, 1536, 256, 0, 1792};
	static final int[] pendingNpcUpdates = new int[65536];
	static int pendingNpcUpdateCount;
	static final List pendingAnimationIds = new ArrayList();
	static int speedScale = 1;
	static final List spawnQueue = new ArrayList();
	static final List changeQueue = new ArrayList();
	static final ClanSettingsImpl[] friendsChatChannels = new ClanSettingsImpl[4];
	static final ChatLineList[] chatLists = new ChatLineList[4];

	// Loading steps, and the sounds queued.
	static List loadTasks;
	static int loadIndex;
	static int totalWeight;
	static int soundCount;
	static final int[] soundIds = new int[50];
	static final int[] soundLoops = new int[50];
	static final int[] soundDelays = new int[50];
	static final int[] soundVolumes = new int[50];
	static final int[] soundAreas = new int[50];
	static final byte[][] sounds = new byte[50][];

	// Trade offers and history.
	static final SettingDef[] tradeOffers = new SettingDef[8];
	static final ComparatorInit worldComparator = new ComparatorInit();

	final ExecutorService executor = Executors.newSingleThreadExecutor();
	final java.util.Queue<Runnable> hostCalls = new java.util.concurrent.ConcurrentLinkedQueue<>();
	/** Makes the SecureRandom that the login's cipher seeds come from, in the background. */
	final ConfigLoader configLoader = new ConfigLoader();
	Callbacks callbacks;
	FrameRegulator frameRegulator;
	volatile Thread thread;

	/** The canvas size, and the frame drawn into it. */
	static final int WIDTH = 765;
	static final int HEIGHT = 503;
	java.awt.Canvas canvas;
	RenderBuffer renderBuffer;
	static FileStore fileStore;
	static java.util.concurrent.Future updateServerSocket;
	static ByteStreamBase updateServerHandshake;

	/**
	 * GameShell's start-up, with the settings as system properties: osrs.home (the client's folder,
	 * by default .osrs in the user's home), osrs.cache (the cache folder, by default cache in the
	 * client's folder), osrs.server and osrs.port (the game and update server; none by default),
	 * osrs.world, osrs.revision, osrs.rsa (the login's RSA modulus in hexadecimal, in place of
	 * RsaKeys'), osrs.worldlist (the world list's address) and osrs.crm (the CRM service's).
	 */
	@Override
	public void init() {
		this.frameRegulator = new FrameRegulator();
		Client.client = this;
		ClientPaths.homeDirectory = System.getProperty("osrs.home", System.getProperty("user.home") + java.io.File.separator + ".osrs");
		ClientConfig.revision = Integer.getInteger("osrs.revision", 230);
		worldId = Integer.getInteger("osrs.world", 1);
		worldHost = System.getProperty("osrs.server");
		gamePort = Integer.getInteger("osrs.port", 43594);
		if (System.getProperty("osrs.rsa") != null) {
			Login.modulus = new java.math.BigInteger(System.getProperty("osrs.rsa"), 16);
		}
		FieldType.initApplet(this, "Loading", (short) 0);
		FocusedWidget.userAgent = "osrs/" + ClientConfig.revision;
		CrmSession.INSTANCE.initialise(false, (byte) 0);
		this.setLayout(new java.awt.BorderLayout());
		this.canvas = new java.awt.Canvas();
		this.canvas.setPreferredSize(new java.awt.Dimension(WIDTH, HEIGHT));
		this.canvas.setFocusTraversalKeysEnabled(false);
		this.canvas.addMouseListener(DefinitionLoader.instance);
		this.canvas.addMouseMotionListener(DefinitionLoader.instance);
		this.canvas.addFocusListener(DefinitionLoader.instance);
		this.canvas.addKeyListener(keyboard);
		this.add(this.canvas);
		this.validate();
		NpcEntity.instanceCount = WIDTH;
		ArgParser.canvasHeight = HEIGHT;
		this.renderBuffer = new RenderBuffer(WIDTH, HEIGHT, this.canvas, true);
		ReflectiveNode.hostCache = GameBuild.OLDSCAPE;
		GameEngine.scene = new Scene(-1, 104, 104, 25, ColorTable.defaultTable);
		DefinitionLoader2.soundCache = new NameContext();
		ClientState.instance = new FriendSystem(DefinitionLoader2.soundCache);
		Mixer.clientPreferences = LocationInfo.loadChatFile((byte) 0);
		ObjectDefinition.cacheFiles = new VarStore();
		try {
			CacheHolder.cacheFile = new BufferedFileStream(new BoundedFile(new java.io.File(ClientPaths.homeDirectory, "session.dat"), "rw", 24L), 24, 0);
		} catch (java.io.IOException e) {
			logger.warn("unable to open the session file", e);
		}
		Sprite[] runes = new Sprite[12];
		for (int i = 0; i < runes.length; ++i) {
			runes[i] = new Sprite();
			runes[i].pixels = new byte[0];
		}

		FontMetrics.styleDrawer = new FireEffect(runes);
		for (int i = 0; i < tradeOffers.length; ++i) {
			tradeOffers[i] = new SettingDef();
		}

		openCache();
		openSound();
		gameState = 0;
	}

	/**
	 * Opens the sound output through the provider (ComponentFactory's JavaSoundOutput) at the
	 * rate the client plays at, a buffer of 4096 frames; where no line opens, the client is silent.
	 */
	static void openSound() {
		TitleScreen.titleFont = new ComponentFactory();
		AudioOutput output = TitleScreen.titleFont.getOutput((byte) 0);
		try {
			output.init(0);
			output.open(4096, (byte) 0);
			soundOutput = output;
		} catch (Exception e) {
			logger.warn("no sound line, so no sound", e);
		}
	}

	/**
	 * Opens the cache in its folder, the archives over it, and the fetcher that asks the update
	 * server for what the disk lacks.
	 */
	static void openCache() {
		java.io.File folder = new java.io.File(System.getProperty("osrs.cache", ClientPaths.homeDirectory + java.io.File.separator + "cache"));
		folder.mkdirs();
		try {
			BufferedFileStream data = new BufferedFileStream(new BoundedFile(new java.io.File(folder, "main_file_cache.dat2"), "rw", 1L << 30), 5200, 0);
			IndexedBlockStore tables = new IndexedBlockStore(255, data, new BufferedFileStream(new BoundedFile(new java.io.File(folder, "main_file_cache.idx255"), "rw", 1048576L), 6000, 0), 500000);
			fileStore = new FileStore();
			for (int id = 0; id < archives.length; ++id) {
				IndexedBlockStore groups = new IndexedBlockStore(id, data, new BufferedFileStream(new BoundedFile(new java.io.File(folder, "main_file_cache.idx" + id), "rw", 1048576L), 6000, 0), 1000000);
				new GroupLoader(groups, tables, fileStore, id, true, false, true, false, false);
			}

			// The archives whose ids ScriptState.writeSettings puts in the login block, in its order;
			// script archive 12 has its place there, and archive 20 is the 0 it writes.
			ReflectiveNode.hostConfig = archives[0];
			FriendsChatList.resourceHandle = archives[1];
			ObjectType.objectSetting = archives[2];
			NpcType.npcSetting = archives[3];
			FireEffect.renderSettings = archives[4];
			ClanMemberArray.clanSetting = archives[5];
			SoundStretcher.sharedCache = archives[6];
			MenuType.menuSetting = archives[7];
			ConfigTable.configSetting = archives[8];
			PacketType.sharedTable = archives[9];
			RestThreadFactory.resourceIndex = archives[12];
			ObjectType.objectSettingExtra = archives[10];
			EnumType.enumSetting = archives[11];
			BitReader.cacheIndex = archives[13];
			ParamType.paramSetting = archives[14];
			Actor.actorSetting = archives[15];
			MapType.mapSetting = archives[16];
			SoundType.soundSetting = archives[17];
			Scene.sharedResource = archives[18];
			SceneTile.sceneState = archives[19];
		} catch (java.io.IOException e) {
			logger.error("unable to open the cache", e);
		}

		if (worldHost != null) {
			String host = worldHost;
			int port = gamePort;
			updateServerSocket = loader.executor.submit(() -> new java.net.Socket(host, port));
		}
	}

	/**
	 * Whether the groups that the title screen takes by name are here: its art, the fire's runes,
	 * the logo, the font, the chat's Huffman code and the world list's arrows. Those still missing
	 * are asked for.
	 */
	static boolean titleGroupsReady() {
		boolean ready = true;
		int[] archiveIds = {10, 8, 8, 8, 13, 10, 8};
		String[] names = {"title.jpg", "runes", "logo", "b12_full", "b12_full", "huffman", "sl_arrows"};
		for (int i = 0; i < names.length; ++i) {
			int group = Archive.getGroupId(archives[archiveIds[i]], names[i], (byte) 0);
			ready &= group == -1 || archives[archiveIds[i]].isGroupReady(group, 0);
		}

		return ready;
	}

	/** Hands the archives to the classes that read them, once their tables are in. */
	static void onArchivesReady() {
		FrameGroupStore.frameArchive = archives[0];
		SequenceDefinition.skeletonArchive = archives[0];
		FrameGroupStore.skeletonArchive = archives[1];
		SkeletonRegistry.registry = archives[1];
		ObjectDefinition.configIndex = archives[2];
		ItemDefinition2.inventoryIndex = archives[2];
		ItemDefinition.archive = archives[2];
		NpcLoader.archive = archives[2];
		SettingDef.archive = archives[2];
		ScriptOps7000.archive = archives[2];
		MapElementDefinition.archive = archives[2];
		MapElementTypes.archive = archives[2];
		SoundType.archive = archives[2];
		ArchiveLoader.loader = archives[2];
		ResourceIds.archive = archives[2];
		ItemDefinition2.modelIndex = archives[7];
		ObjectDefinition.modelIndex = archives[7];
		IconType.archive = archives[8];
		LocationStateCache.worldMapArchive = archives[19];
		CrmSession.sessionCallback = new ComponentCircleDrawer();
		ColorTables.rasterizer.textureLoader = new SceneRenderer(archives[9]);
		IconType.widgets = new SkeletonStore(archives[3], archives[7], archives[8], archives[13], null);
		int huffman = Archive.getGroupId(archives[10], "huffman", (byte) 0);
		TileDataStore.sharedStore = huffman == -1 ? null : new TileLocationLookup(archives[10].getFile(huffman, 0, 0));
		Sprite[] arrows = CollisionFlags.loadGroups(archives[8], "sl_arrows", "", 0);
		NpcOverride.previousPageSprite = arrows != null && arrows.length >= 2 ? arrows[0] : blankSprite(15, 30);
		MessageType.imageCache = arrows != null && arrows.length >= 2 ? arrows[1] : blankSprite(15, 30);
		if (System.getProperty("osrs.worldlist") != null) {
			try {
				worldListRequest = UrlResource.request(System.getProperty("osrs.worldlist"));
			} catch (java.net.MalformedURLException e) {
				logger.warn("bad world list address", e);
			}
		}
	}

	/** Whether the title's art, runes, logo and font have been taken from the cache. */
	static boolean titleLoaded;

	/**
	 * The title's art in its two halves, the fire's runes, the logo and the font, taken as soon as
	 * their groups are in, while the rest of the cache still loads.
	 */
	static void loadTitle() {
		int titleGroup = Archive.getGroupId(archives[10], "title.jpg", (byte) 0);
		byte[] titleData = titleGroup == -1 ? null : archives[10].getFile(titleGroup, 0, 0);
		Drawable title = titleData == null ? null : ImageDecoderBase.decodeImage(titleData, 0);
		RequestType.overlayDrawable = titleHalf(title, 0, 382);
		ScaleMode.scaleDrawable = titleHalf(title, 382, title == null ? 1 : title.width - 382);
		Sprite[] runes = CollisionFlags.loadGroups(archives[8], "runes", "", 0);
		if (runes != null && runes.length >= 12) {
			FontMetrics.styleDrawer = new FireEffect(runes);
		}

		LoginState.loadLogo(archives[8], worldFlags, (short) 5692);
		CacheKey bold = new CacheKey("b12_full");
		Definition font = (Definition) DefinitionCache.loadAllFrom(new DefinitionCache(archives[8], archives[13]), new CacheKey[]{bold}, (byte) 0).get(bold);
		ClientPaths.menuFont = font;
		FirstKeyComparator.sortSource = font;
		titleLoaded = true;
	}

	/** The fetch of the world list, from the address the osrs.worldlist setting gives. */
	static UrlResource worldListRequest;
	/** The worlds a page of the world list shows. */
	static final int WORLDS_PER_PAGE = 18;

	/** Columns from x, width wide, of the title image; a blank placeholder where there is none. */
	static Drawable titleHalf(Drawable title, int x, int width) {
		if (title == null || width <= 0) {
			return new Drawable(1, 1);
		}

		Drawable half = new Drawable(width, title.height);
		for (int row = 0; row < title.height; ++row) {
			System.arraycopy(title.data, x + row * title.width, half.data, row * width, width);
		}

		return half;
	}

	/** A sprite of the size with nothing to draw, for art the cache lacks. */
	static Sprite blankSprite(int width, int height) {
		Sprite sprite = new Sprite();
		sprite.width = sprite.originalWidth = width;
		sprite.height = sprite.originalHeight = height;
		sprite.pixels = new byte[width * height];
		sprite.palette = new int[1];
		return sprite;
	}

	/**
	 * The title screen's input: the world list takes what arrives for it; the world button opens
	 * the list, whose own input handleMenuInput takes, the world under the pointer found first;
	 * otherwise the keys type into the login box.
	 */
	static void handleTitleInput() {
		if (SceneObjectSpawner.entries == null && worldListRequest != null && worldListRequest.isDone(0)) {
			byte[] list = worldListRequest.getData((byte) 0);
			SceneObjectSpawner.entries = WorldEntry.parse(list == null ? "" : new String(list, java.nio.charset.StandardCharsets.UTF_8));
			TitleScreen.buttonHover = Math.max(0, (SceneObjectSpawner.entries.length - 1) / WORLDS_PER_PAGE);
		}

		boolean clicked = DefinitionLoader.lastClickX == 1;
		int x = clicked ? DefinitionLoader.clickCount : mouseX;
		int y = clicked ? DefinitionLoader.focusState : mouseY;
		if (TitleScreen.fullscreen) {
			int row = (y - 30) / 24;
			int index = TitleScreen.loginFocus * WORLDS_PER_PAGE + row;
			boolean onRow = y >= 30 && row < WORLDS_PER_PAGE && x >= TitleScreen.basePadding + 280 && x < TitleScreen.basePadding + 720;
			TitleScreen.worldId = onRow && index < SceneObjectSpawner.entries.length ? index : -1;
			SceneTile.handleMenuInput((FrameGroupStore) null, (byte) 14);
		} else {
			if (clicked && SceneObjectSpawner.entries != null && x >= TitleScreen.basePadding + 5 && x < TitleScreen.basePadding + 105 && y >= 463 && y < 493) {
				TitleScreen.fullscreen = true;
				TitleScreen.loginFocus = 0;
			}

			Login.handleKeys(keyboard);
		}
	}

	/**
	 * The world list over the title: the column headers (a sort toggle and a label each) and the
	 * close box along the top, a row per world of the page with the one under the pointer lit,
	 * and the arrows at the sides while there is a page that way.
	 */
	static void drawWorldList(Definition font) {
		int left = TitleScreen.basePadding;
		ImageDrawer.fillRect(left + 270, 0, 495, HEIGHT, 0);
		String[] headers = {"World", "Players", "Location", "Activity"};
		for (int column = 0; column < 4; ++column) {
			int x = left + 280 + column * 110;
			boolean sorted = column == ByteBuffer2.sortColumn;
			ImageDrawer.fillRect(x, 4, 15, 15, sorted ? 0xffff00 : 0x606060);
			font.drawString(headers[column] + (sorted ? ByteBuffer2.sortDirection == 1 ? " v" : " ^" : ""), x + 17, 17, 0xffffff, 0);
		}

		ImageDrawer.fillRect(left + 708, 4, 50, 17, 0x8c1111);
		font.drawString("Close", left + 712, 17, 0xffffff, 0);
		for (int row = 0; row < WORLDS_PER_PAGE; ++row) {
			int index = TitleScreen.loginFocus * WORLDS_PER_PAGE + row;
			if (index >= SceneObjectSpawner.entries.length) {
				break;
			}

			WorldEntry world = SceneObjectSpawner.entries[index];
			int y = 30 + row * 24;
			ImageDrawer.fillRect(left + 280, y, 440, 22, index == TitleScreen.worldId ? 0x8c1111 : 0x303030);
			String[] cells = {Integer.toString(world.id), Integer.toString(world.population), Integer.toString(world.location), world.label};
			for (int column = 0; column < 4; ++column) {
				font.drawString(cells[column], left + 297 + column * 110, y + 16, 0xffffff, 0);
			}
		}

		if (TitleScreen.loginFocus > 0) {
			NpcOverride.previousPageSprite.drawClipped(0, HEIGHT / 2 - NpcOverride.previousPageSprite.height / 2);
			font.drawString("<", 4, HEIGHT / 2 + 5, 0xffffff, 0);
		}

		if (TitleScreen.loginFocus < TitleScreen.buttonHover) {
			MessageType.imageCache.drawClipped(WIDTH - MessageType.imageCache.width - 5, HEIGHT / 2 - MessageType.imageCache.height / 2);
			font.drawString(">", WIDTH - 14, HEIGHT / 2 + 5, 0xffffff, 0);
		}
	}

	/**
	 * One logic cycle: the cache's reads and fetches move on; loading ends when the archives are in.
	 * On the title screen the keys type into the login box; while logging in, the login takes its
	 * next step; logged in, the packets that came are read and handled, a queued reflection check
	 * is answered, and what is queued to send is written. A lost connection logs in again.
	 */
	void doCycle() {
		timeMillis = System.currentTimeMillis();
		if (soundOutput != null) {
			soundOutput.fill(Cache.soundSystem, 2048);
		}

		runMusic();

		UrlResource.shiftScrollState(0);
		mouseX = DefinitionLoader.wheelDelta;
		mouseY = DefinitionLoader.dragState;
		++idleTicks;
		EnumType.processResponses();
		if (fileStore != null) {
			if (fileStore.stream == null && updateServerSocket != null && updateServerSocket.isDone()) {
				try {
					java.net.Socket socket = (java.net.Socket) updateServerSocket.get();
					updateServerHandshake = new BufferedSocketConnection(socket, 40000, 5000);
					Buffer hello = new Buffer(5);
					hello.writeByte(15, 0);
					hello.writeInt(ClientConfig.revision, 0);
					updateServerHandshake.writeFrom(hello.data, 0, hello.offset, 0);
				} catch (Exception e) {
					logger.warn("unable to reach the update server", e);
				}

				updateServerSocket = null;
			}

			try {
				if (updateServerHandshake != null && updateServerHandshake.available(0) > 0) {
					if (updateServerHandshake.readByte(0) == 0) {
						fileStore.stream = updateServerHandshake;
					} else {
						updateServerHandshake.close(0);
					}

					updateServerHandshake = null;
				}
			} catch (java.io.IOException e) {
				logger.warn("the update server refused the connection", e);
				updateServerHandshake = null;
			}

			try {
				fileStore.process();
			} catch (java.io.IOException e) {
				logger.warn("update server connection lost", e);
				fileStore.stream.close(0);
				fileStore.stream = null;
			}
		}

		if (gameState == 0) {
			int total = 0;
			for (GroupLoader archive : archives) {
				total += archive == null ? 0 : GroupLoader.getFileCompletion(archive, 0);
			}

			int percent = total / archives.length;
			PacketType.setLabel(percent, "Loading archives - " + percent + "%", -2039867117);
			GameShell.statusText = TitleScreen.loginMessage;
			if (!titleLoaded && archives[8].fileObjects != null && archives[10].fileObjects != null && archives[13].fileObjects != null && titleGroupsReady()) {
				loadTitle();
			}

			if (percent == 100 && titleGroupsReady()) {
				onArchivesReady();
				gameState = 10;
			}
		} else if (gameState == 10) {
			handleTitleInput();
		} else if (gameState == 20 || gameState == 40) {
			Login.tick(this.configLoader);
		} else if (gameState == 25) {
			if (reloadRequired) {
				LoadingController.tickLoading(0);
			}

			if (!reloadRequired && pendingLoader == null) {
				gameState = 30;
			}
		} else if (gameState == 30) {
			ServerConnection connection = serverConnection;
			try {
				while (gameState == 30 && connection.stream != null && connection.readPacket()) {
					handlePacket(connection.opcode, connection.packet, connection.packetLength);
					connection.opcode = -1;
				}
			} catch (java.io.IOException e) {
				logger.warn("connection lost", e);
				connection.disconnect(0);
			} catch (RuntimeException e) {
				ScriptState.reportClientError("packet " + connection.opcode, e, (byte) 0);
				connection.disconnect(0);
			}

			for (Runnable call; (call = this.hostCalls.poll()) != null; ) {
				call.run();
			}

			ClientState.instance.updateFriendLoginStatus(0);
			CrmSession.INSTANCE.pollConnection(0);
			MenuQueue.runQueued();
			handleMouse();
			handleKeys();
			if (rootInterface != -1) {
				WidgetAnimator.animateGroup(rootInterface, 0);
			}

			stepWorld(GameEngine.scene);
			updateSounds(0);

			FriendList.sendReflectionReplies(0);
			connection.flush();
			if (connection.stream == null) {
				SignState.tickLoginScreen(0);
			}
		}
	}

	/** Hands a server packet to the decoder that reads it. */
	static void handlePacket(int opcode, BitBuffer packet, int length) {
		if (opcode == 0) {
			FriendList.readReflectionRequests(packet, length, 0);
		} else if (opcode == 1) {
			int group = packet.readUnsignedShort();
			if (rootInterface != -1 && rootInterface != group) {
				ToggleMode.closeGroup(rootInterface, (byte) 0);
			}

			rootInterface = group;
			ScriptExecutor.revalidate(group, 0, 0);
		} else if (opcode == 2) {
			int component = packet.readInt();
			int group = packet.readUnsignedShort();
			ChildNode node = (ChildNode) openInterfaces.findNode(component);
			if (node != null) {
				SoundStretcher.reloadWidget(node, node.groupId != group, 0);
			}

			node = new ChildNode();
			node.groupId = group;
			node.type = packet.readUnsignedByte();
			openInterfaces.put(node, component);
			ScriptExecutor.revalidate(group, 0, 0);
			WidgetRedraw.invalidate(IconType.widgets.getDefinitionWithLoad(component, (byte) 0), 0);
		} else if (opcode == 3) {
			ChildNode node = (ChildNode) openInterfaces.findNode(packet.readInt());
			if (node != null) {
				ToggleMode.closeGroup(node.groupId, (byte) 0);
				SoundStretcher.reloadWidget(node, false, 0);
			}
		} else if (opcode >= 4 && opcode <= 6) {
			Widget widget = IconType.widgets.getDefinitionWithLoad(packet.readInt(), (byte) 0);
			if (opcode == 4) {
				widget.text = packet.readString(0);
			} else if (opcode == 5) {
				widget.hidden = packet.readUnsignedByte() == 1;
			} else {
				widget.relativeX = widget.x = packet.readShort();
				widget.relativeY = widget.y = packet.readShort();
			}

			onWidgetUpdate(Client.client, widget, 0);
		} else if (opcode == 7) {
			int container = packet.readUnsignedShort();
			if (packet.readUnsignedByte() == 1) {
				SecondKeyComparator.resetCounters(container, 0);
			}

			while (packet.offset < length) {
				int slot = packet.readUnsignedShort();
				int item = packet.readUnsignedShort();
				TileDataStore.setLevelTile(container, slot, item == 65535 ? -1 : item, packet.readInt(), 0);
			}

			ItemContainerImpl.markRedraw(0);
		} else if (opcode == 8 || opcode == 9) {
			int varp = packet.readUnsignedShort();
			BitMaskTables.workArrayB[varp] = opcode == 8 ? packet.readByte() : packet.readInt();
			onVarpChanged(varp);
			SoundStretcher.applyAudioSetting(varp, 0);
		} else if (opcode == 10) {
			ClientState.instance.onListLoaded(packet, length, 0);
		} else if (opcode == 11) {
			FriendSystem friends = ClientState.instance;
			FriendsChatUtil.clear(friends.ignores, 0);
			while (packet.offset < length) {
				Username name = new Username(packet.readString(0), DefinitionLoader2.soundCache);
				String previous = packet.readString(0);
				if (friends.ignores.isFull((short) 0)) {
					continue;
				}

				FriendsChatUtil.addEntry(friends.ignores, name, previous.isEmpty() ? null : new Username(previous, DefinitionLoader2.soundCache), 0);
			}

			for (Object line : ChatLineStore.messages) {
				LocationInfo.resetStateFrom((LocationInfo) line, 0);
			}

			ItemContainerImpl.markRedraw(0);
		} else if (opcode == 12) {
			ClanManager.restClient.readFullUpdate(packet, packet.readUnsignedByte(), (byte) 0);
		} else if (opcode == 13) {
			ClanManager.restClient.readMemberUpdate(packet, 0);
		} else if (opcode == 14) {
			int channel = packet.readUnsignedByte();
			friendsChatChannels[channel] = CacheKey.sharedTable = new ClanSettingsImpl(packet);
		} else if (opcode == 17) {
			FocusedWidget.focusX = packet.readUnsignedShort();
			FriendsRefresher.focusY = packet.readUnsignedShort();
			primaryFlag = packet.readUnsignedByte() == 1;
			if (primaryFlag) {
				primaryMapTiles = new int[4][13][13];
				for (int[][] plane : primaryMapTiles) {
					for (int[] column : plane) {
						for (int y = 0; y < 13; ++y) {
							column[y] = packet.readInt();
						}
					}
				}
			}

			int count = packet.readUnsignedByte();
			TileHeightMap.regionHeights = new int[count];
			BitReader.lookupTable = new int[count][4];
			TimerState.scratchInts = new int[count];
			ScriptStack.npcIndexes = new int[count];
			ModelDataStore.modelBytes = new byte[count][];
			ModelTable.textureBytes = new byte[count][];
			for (int i = 0; i < count; ++i) {
				int region = TileHeightMap.regionHeights[i] = packet.readUnsignedShort();
				for (int key = 0; key < 4; ++key) {
					BitReader.lookupTable[i][key] = packet.readInt();
				}

				TimerState.scratchInts[i] = Archive.getGroupId(archives[5], "m" + (region >> 8) + "_" + (region & 255), (byte) 0);
				ScriptStack.npcIndexes[i] = Archive.getGroupId(archives[5], "l" + (region >> 8) + "_" + (region & 255), (byte) 0);
			}

			GameEngine.scene.baseX = (FocusedWidget.focusX - 6) * 8;
			GameEngine.scene.baseY = (FriendsRefresher.focusY - 6) * 8;
			activeScene = null;
			reloadRequired = true;
			gameState = 25;
		} else if (opcode >= 18 && opcode <= 22) {
			Scene scene = GameEngine.scene;
			int plane = packet.readUnsignedByte();
			int x = packet.readUnsignedByte();
			int y = packet.readUnsignedByte();
			if (opcode == 18 || opcode == 19) {
				int id = opcode == 18 ? packet.readUnsignedShort() : -1;
				int shape = packet.readUnsignedByte();
				LocationDefinition location = new LocationDefinition();
				location.plane = plane;
				location.x = x;
				location.y = y;
				location.layer = opcode == 18 ? SHAPE_LAYERS[shape >> 2] : shape;
				LocationStateCache.updateLocationState(scene, location, (byte) 0);
				scene.sceneBuilder.removeLayer(plane, x, y, location.layer);
				scene.tiles[plane][x][y] = null;
				if (location.currentId != -1) {
					RequestType.removeSoundEffect(plane, x, y, getObjectDefinition(location.currentId), location.currentRotation, 0);
				}

				if (opcode == 18) {
					SceneObjectSpawner.addLocationObject(plane, x, y, shape >> 2, shape & 3, id, 0, 1 << 30, 0, false, 0);
				}
			} else if (opcode == 20) {
				int layer = packet.readUnsignedByte();
				int shape = packet.readUnsignedByte();
				int sequence = packet.readUnsignedShort();
				TileOverlayType.updateSceneObject(plane, x, y, shape >> 2, shape & 3, layer, sequence == 65535 ? -1 : sequence, 0);
			} else if (opcode == 21) {
				Mixer item = new Mixer();
				item.itemId = packet.readUnsignedShort();
				item.count = packet.readInt();
				if (scene.sceneTiles[plane][x][y] == null) {
					scene.sceneTiles[plane][x][y] = new NodeDeque();
				}

				scene.sceneTiles[plane][x][y].addLast(item);
				SearchMode.chooseTileDecor(scene, plane, x, y, 0);
			} else {
				int itemId = packet.readUnsignedShort();
				NodeDeque pile = scene.sceneTiles[plane][x][y];
				for (HashNode node = pile == null ? null : pile.takeHead(); node != null; node = pile.takeCursorNext()) {
					if (((Mixer) node).itemId == itemId) {
						node.unlink();
						break;
					}
				}

				if (pile != null && pile.isEmpty()) {
					scene.sceneTiles[plane][x][y] = null;
				}

				SearchMode.chooseTileDecor(scene, plane, x, y, 0);
			}
		} else if (opcode == 23) {
			Scene scene = GameEngine.scene;
			scene.npcCount = 0;
			pendingNpcUpdateCount = 0;
			packet.startBitAccess();
			SoundStretcher.readEntityUpdates(scene, true, packet, 0);
			packet.endBitAccess(0);
			boolean[] listed = new boolean[scene.npcSlots.length];
			for (int i = 0; i < scene.npcCount; ++i) {
				listed[scene.npcIndices[i]] = true;
			}

			for (int index = 0; index < scene.npcSlots.length; ++index) {
				if (scene.npcSlots[index] != null && !listed[index]) {
					scene.npcSlots[index] = null;
					scene.setNpc(index);
				}
			}

			for (int i = 0; i < pendingNpcUpdateCount; ++i) {
				readActorUpdate(scene.npcSlots[pendingNpcUpdates[i]], packet);
			}

			for (Object spawned : spawnQueue) {
				Client.client.getCallbacks().postDeferred(spawned);
			}

			for (Object changed : changeQueue) {
				Client.client.getCallbacks().post(changed);
			}

			spawnQueue.clear();
			changeQueue.clear();
		} else if (opcode == 24) {
			Scene scene = GameEngine.scene;
			int local = packet.readUnsignedShort();
			boolean[] listed = new boolean[scene.playerSlots.length];
			scene.playerSet.playerCount = 0;
			while (packet.offset < length) {
				int index = packet.readUnsignedShort();
				int flags = packet.readUnsignedByte();
				int x = packet.readUnsignedByte();
				int y = packet.readUnsignedByte();
				RsPlayer player = scene.playerSlots[index];
				if (player == null) {
					player = index == local && CurrentWidgetHolder.localPlayer != null ? CurrentWidgetHolder.localPlayer : new RsPlayer();
					scene.playerSlots[index] = player;
					scene.setPlayer(index);
				}

				if (index == local) {
					CurrentWidgetHolder.localPlayer = player;
				}

				listed[index] = true;
				scene.playerSet.playerIndices[scene.playerSet.playerCount++] = index;
				if ((flags & 4) != 0) {
					byte[] look = new byte[packet.readUnsignedShort()];
					packet.readBytes(look, 0, look.length, 0);
					player.readAppearance(new Buffer(look), (byte) 0);
				}

				if ((flags & 1) != 0 || player.x == 0) {
					player.teleportTo(x, y, (byte) 0);
				} else if (index != local || (flags & 2) != 0) {
					RsPlayer.moveTo(player, scene, x, y, (flags & 8) != 0 ? MoveType.RUN : MoveType.NORMAL, 0);
				}

				readActorUpdate(player, packet);
			}

			for (int index = 0; index < listed.length; ++index) {
				if (!listed[index] && scene.playerSlots[index] != null) {
					scene.playerSlots[index] = null;
					scene.setPlayer(index);
				}
			}
		} else if (opcode == 25) {
			PathDecoder.readPathUpdates(GameEngine.scene, packet, 0);
		} else if (opcode == 27) {
			playSong(packet.readUnsignedShort(), packet.readUnsignedShort());
		} else if (opcode == 26) {
			IndexedBlockStore.addPendingRequest(packet.readUnsignedShort(), packet.readUnsignedByte(), packet.readUnsignedShort(), 0);
		} else if (opcode == 16) {
			TradeHistoryState.tradeHistory = new MenuEntryList(packet, packet.readUnsignedByte() == 1);
		} else if (opcode == 15) {
			int type = packet.readUnsignedByte();
			String name = packet.readString(0);
			FieldType.sendChatMessage(type, name, BufferedSocketConnection.readString(packet, (short) 0), null, 0);
		}
	}

	/**
	 * The world's cycle: every NPC and player steps (ObjectAnimation.updateActor), the host's
	 * objects animate, the world entities move on, and a tile selected by a walk sends the local
	 * player there: the path found around the collision, and the walk packet.
	 */
	static void stepWorld(Scene scene) {
		for (Actor actor : ScenePainter.actors(scene)) {
			ObjectAnimation.updateActor(scene, actor, 0, 0);
		}

		for (HashNode node = scene.tempPlayerDeque.takeHead(); node != null; node = scene.tempPlayerDeque.takeCursorNext()) {
			((RuneLiteObjectImpl) node).tickAnimation(1);
		}

		for (int i = 0; i < scene.worldEntityCount; ++i) {
			MovingEntity entity = scene.worldEntities[scene.worldEntityIndices[i]];
			entity.advancePath(20_000_000L);
			entity.turnTowardDesiredYaw((byte) 0);
			entity.syncRenderPosition((byte) 0);
		}

		CollisionMap map = scene.sceneBuilder;
		RsPlayer self = CurrentWidgetHolder.localPlayer;
		if (map != null && map.selectedX != -1 && self != null) {
			ActorAnimation.queueWalkPath(scene, self, map.selectedX, map.selectedY, MoveType.NORMAL, 0);
			OutgoingPacket walk = PacketBuilder.createStream(PacketType.walk, serverConnection.cipher, (byte) 0);
			walk.packet.writeShort(map.selectedX + scene.baseX, 0);
			walk.packet.writeShort(map.selectedY + scene.baseY, 0);
			walk.packet.writeByte(keyboard.isKeyDown(82, (byte) 0) ? 1 : 0, 0);
			serverConnection.sendPacket(walk, 0);
			map.selectedX = map.selectedY = -1;
		}
	}

	/** The layer a location type stands in: 0 boundary, 1 wall decoration, 2 object, 3 floor. */
	static final int[] SHAPE_LAYERS = {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};

	/**
	 * An actor's update block: a mask byte, then for bit 1 an animation (the sequence, 65535 none,
	 * and a delay byte) and for bit 2 a health bar (its definition short, the value and the next
	 * value bytes, and the cycles to move between them, short).
	 */
	static void readActorUpdate(Actor actor, Buffer packet) {
		int mask = packet.readUnsignedByte();
		if ((mask & 1) != 0) {
			int sequence = packet.readUnsignedShort();
			int delay = packet.readUnsignedByte();
			if (actor instanceof RsPlayer) {
				TitleScreen.setAnimation((RsPlayer) actor, sequence == 65535 ? -1 : sequence, delay, (byte) 0);
			} else {
				setAnimation(actor, sequence == 65535 ? -1 : sequence, delay);
			}
		}

		if ((mask & 2) != 0) {
			int definition = packet.readUnsignedShort();
			int value = packet.readUnsignedByte();
			int next = packet.readUnsignedByte();
			actor.addHealthBar(HealthBarDefinition.get(definition), cycle, value, next, packet.readUnsignedShort());
		}
	}

	/**
	 * An NPC's sequence from its update, on the fields and by the rules of TitleScreen.setAnimation
	 * for a player: the same sequence replays by its restart mode, another takes over when its
	 * priority is no lower, and a change is posted.
	 */
	static void setAnimation(Actor actor, int animation, int delay) {
		if (actor.secondarySequenceId == animation && animation != -1) {
			int replayMode = SequenceLoader.loadAnimation(animation, (byte) 0).restartMode;
			if (replayMode == 1) {
				actor.secondaryTicks = 0;
				actor.secondaryFrameIndex = 0;
				actor.secondaryCooldown = delay;
				actor.secondaryLoopCount = 0;
			}

			if (replayMode == 2) {
				actor.secondaryLoopCount = 0;
			}
		} else if (animation == -1 || actor.secondarySequenceId == -1 || SequenceLoader.loadAnimation(animation, (byte) 0).priority >= SequenceLoader.loadAnimation(actor.secondarySequenceId, (byte) 0).priority) {
			actor.secondarySequenceId = animation;
			net.runelite.api.events.AnimationChanged event = new net.runelite.api.events.AnimationChanged();
			event.setActor(actor);
			Client.client.getCallbacks().post(event);
			actor.secondaryTicks = 0;
			actor.secondaryFrameIndex = 0;
			actor.secondaryCooldown = delay;
			actor.secondaryLoopCount = 0;
			actor.lastPoseFrame = actor.movementFrame;
		}
	}

	/**
	 * The component under the point in the components of parentId, the last drawn of those it falls
	 * in; the components inside it and the interface opened into it are searched in turn. Hidden
	 * ones are passed over. The corner of the one found is left in hoverX and hoverY.
	 */
	static Widget widgetAt(Widget[] children, int parentId, int offsetX, int offsetY, int x, int y) {
		Widget found = null;
		for (Widget widget : children) {
			int left = widget == null ? 0 : widget.x + offsetX;
			int top = widget == null ? 0 : widget.y + offsetY;
			if (widget == null || widget.parentId != parentId || ReflectionRequestHandler.isFlagSet(widget, 0) || x < left || y < top || x >= left + widget.width || y >= top + widget.height) {
				continue;
			}

			found = widget;
			hoverX = left;
			hoverY = top;
			if (widget.type == 0) {
				Widget inner = widgetAt(children, widget.id, left - widget.scrollX, top - widget.scrollY, x, y);
				ChildNode node = (ChildNode) openInterfaces.findNode(widget.id);
				if (node != null && IconType.widgets.loadGroup(node.groupId, 0)) {
					Widget opened = widgetAt(IconType.widgets.definitions[node.groupId], -1, left, top, x, y);
					inner = opened != null ? opened : inner;
				}

				found = inner != null ? inner : widget;
				if (inner == null) {
					hoverX = left;
					hoverY = top;
				}
			}
		}

		return found;
	}

	/**
	 * The pointer over the open interfaces, each cycle. While the menu is open, it hovers the menu;
	 * a click picks the entry under it, and a click or the pointer leaving closes the menu. While
	 * closed, the menu holds the ops of the component under the pointer (the first op on top,
	 * Cancel below); a right click opens it there and a left click runs the top entry. A left press
	 * reaches the component as a widget action, and so does a drag of the component in focus; a
	 * press on a text input gives its editor the focus.
	 */
	static void handleMouse() {
		int button = DefinitionLoader.lastClickX;
		int clickX = DefinitionLoader.clickCount;
		int clickY = DefinitionLoader.focusState;
		OptionMenu menu = mainMenu;
		if (shouldCloseMenu) {
			if (button == 0 && menu.handleHover(mouseX, mouseY, 0)) {
				return;
			}

			if (button == 1) {
				menu.tryClick(clickX, clickY, (byte) 0);
			}

			OptionMenu.closeMenu(menu, (byte) -73);
			shouldCloseMenu = false;
			hoveredWidget = null;
			return;
		}

		int x = button == 0 ? mouseX : clickX;
		int y = button == 0 ? mouseY : clickY;
		Widget widget = rootInterface != -1 && IconType.widgets.loadGroup(rootInterface, 0) ? widgetAt(IconType.widgets.definitions[rootInterface], -1, 0, 0, x, y) : null;
		int tile = ScenePainter.hoverTileX << 16 | ScenePainter.hoverTileY & 65535;
		if (widget != hoveredWidget || tile != hoveredTile || menu.size == 0) {
			hoveredWidget = widget;
			hoveredTile = tile;
			menu.size = 0;
			menu.refreshEntries(-1);
			menu.addEntry("Cancel", "", 1006, 0, 0, 0, -1, false, -1, 0);
			if (widget != null && widget.entryTexts == null && ScenePainter.hoverTileX != -1) {
				menu.addEntry("Walk here", "", 23, 0, ScenePainter.hoverTileX, ScenePainter.hoverTileY, -1, false, -1, 0);
			}

			for (int op = widget == null || widget.entryTexts == null ? -1 : widget.entryTexts.length - 1; op >= 0; --op) {
				if (widget.entryTexts[op] != null && !widget.entryTexts[op].isEmpty()) {
					menu.addEntry(widget.entryTexts[op], widget.name, 57, op + 1, widget.childIndex, widget.id, widget.itemId, false, -1, 0);
				}
			}
		}

		if (button == 2) {
			menu.placeAt(clickX, clickY, 0);
			shouldCloseMenu = true;
		} else if (button == 1) {
			menu.invokeEntry(menu.size - 1, 0);
		}

		boolean drag = button == 0 && DefinitionLoader.pendingFlags == 1 && widget == FocusedWidget.focusedWidget;
		if (widget != null && (button == 1 || drag)) {
			Widget focus = FocusedWidget.focusedWidget;
			WidgetInteraction action = new WidgetInteraction();
			action.widget = widget;
			action.action = drag ? 1 : 0;
			action.mouseX = x - hoverX;
			action.mouseY = y - hoverY;
			PacketType.processWidgetAction(action, (byte) 0);
			TextEditor editor = widget.getTextEditor(0);
			if (!drag && editor != null) {
				if (focus != null && focus != widget && focus.getTextEditor(0) != null) {
					focus.getTextEditor(0).setActive(false, 0);
				}

				editor.setViewSize(widget.width, widget.height, 0);
				editor.setActive(true, 0);
			}
		}
	}

	/**
	 * The keys typed while logged in go to the text input in focus: characters are inserted,
	 * Backspace and Delete remove one (a word with control), the arrows, Home and End move the
	 * cursor (selecting with shift), by the modifiers held at each key's press. Its caret blinks on.
	 */
	static void handleKeys() {
		Widget focus = FocusedWidget.focusedWidget;
		TextEditor editor = focus == null ? null : focus.getTextEditor(0);
		while (keyboard.pollEvent(0)) {
			if (editor == null || !editor.isFocused((byte) 0)) {
				continue;
			}

			boolean shift = (keyboard.modifiers & 1) != 0;
			boolean control = (keyboard.modifiers & 2) != 0;
			int code = keyboard.keyCode;
			if (code == -1) {
				editor.insertChar(keyboard.keyChar, (byte) 0);
			} else if (code == 85 && control) {
				editor.deleteBackward(0);
			} else if (code == 85) {
				editor.removeCharBeforeCursor(0);
			} else if (code == 101 && control) {
				editor.deleteForward(0);
			} else if (code == 101) {
				editor.removeCharAtCursor((byte) 0);
			} else if (code == 96) {
				TextEditor.moveBackward(editor, shift, (short) 255);
			} else if (code == 97) {
				editor.moveForward(shift, (byte) 0);
			} else if (code == 102) {
				editor.moveToLineStart(shift, 0);
			} else if (code == 103) {
				editor.moveToLineEnd(shift, 0);
			}

			WidgetRedraw.invalidate(focus, 0);
		}

		if (editor != null) {
			editor.tickBlink(0);
		}
	}

	/**
	 * Draws the frame and hands it to the host. While logged out that is the title screen: its art
	 * where the cache has it, the fire on both sides, and the loading bar with its text, the world
	 * list or the login box.
	 */
	void drawFrame() {
		this.renderBuffer.bind();
		ImageDrawer.fillRect(0, 0, WIDTH, HEIGHT, 0);
		if (gameState != 30) {
			if (RequestType.overlayDrawable != null) {
				RequestType.overlayDrawable.drawAt(TitleScreen.basePadding, 0);
				ScaleMode.scaleDrawable.drawAt(TitleScreen.basePadding + 382, 0);
			}

			FontMetrics.styleDrawer.renderFire(TitleScreen.basePadding, cycle, -532716554);
			FontMetrics.styleDrawer.renderFire(TitleScreen.basePadding + WIDTH - 128, cycle, -532716554);
			if (Font3.logoSprite != null) {
				Font3.logoSprite.drawAt(TitleScreen.basePadding + 382 - Font3.logoSprite.width / 2, 18);
			}

			if (gameState == 0) {
				int x = WIDTH / 2 - 152;
				int y = HEIGHT / 2 - 18;
				ImageDrawer.fillRect(x, y, 304, 34, 0x8c1111);
				ImageDrawer.fillRect(x + 1, y + 1, 302, 32, 0);
				ImageDrawer.fillRect(x + 2, y + 2, TitleScreen.loadingProgress * 3, 30, 0x8c1111);
				if (ClientPaths.menuFont != null) {
					ClientPaths.menuFont.drawString(GameShell.statusText, x + 10, y + 22, 0xffffff, -1);
				}
			} else if (TitleScreen.fullscreen && ClientPaths.menuFont != null) {
				drawWorldList(ClientPaths.menuFont);
			} else {
				Login.draw(ClientPaths.menuFont);
				if (SceneObjectSpawner.entries != null && ClientPaths.menuFont != null) {
					ImageDrawer.fillRect(TitleScreen.basePadding + 5, 463, 100, 30, 0x8c1111);
					ClientPaths.menuFont.drawString("World " + worldId, TitleScreen.basePadding + 15, 483, 0xffffff, 0);
				}
			}
		} else {
			// The scene goes first, into the viewport the last frame's interface gave it; then the
			// interface, drawn whole each time, so every slot is drawn again.
			if (activeScene != null && activeScene.sceneBuilder != null && viewportWidth > 0) {
				ScenePainter.draw(activeScene);
				ImageDrawer.setClipBounds(0, 0, WIDTH, HEIGHT);
			}

			widgetBoundsCount = 0;
			java.util.Arrays.fill(widgetDirty, true);
			if (rootInterface != -1) {
				RsaKeys.setHiddenFlags(rootInterface, 0, 0, WIDTH, HEIGHT, 0, 0, -1, (byte) 0);
			}

			if (shouldCloseMenu) {
				OptionMenu.renderMenu(mainMenu, 0);
			}
		}

		if (this.callbacks != null) {
			this.renderBuffer.draw(0, 0, (byte) 3);
		}
	}

	@Override
	public void start() {
		if (this.thread == null) {
			this.thread = new Thread(this, "client");
			this.thread.start();
		}
	}

	@Override
	public void stop() {
		this.thread = null;
	}

	/** The host is done with the client: the mouse listener lets its handle go. */
	@Override
	public void destroy() {
		PaletteBuilder.releaseHandle(0);
	}

	/**
	 * The main loop: the logic cycles that fall due, paced by the regulator, then a frame; the
	 * frames drawn in each second are the fps that the overlay shows.
	 */
	@Override
	public void run() {
		int frames = 0;
		long second = System.currentTimeMillis();
		while (this.thread == Thread.currentThread()) {
			int cycles = this.frameRegulator.countFrames(20, 1);
			cycleDelta = cycles;
			for (int i = 0; i < cycles; ++i) {
				++cycle;
				this.doCycle();
			}

			this.drawFrame();
			++frames;
			if (System.currentTimeMillis() - second >= 1000L) {
				FrameGroupStore.fps = frames;
				frames = 0;
				second = System.currentTimeMillis();
			}
		}
	}

	/** What the host asks of the lists, done on the client's thread at its next cycle. */
	@Override
	public void addFriend(String name) {
		this.hostCalls.add(() -> ClientState.instance.addFriend(name, 0));
	}

	@Override
	public void removeFriend(String name) {
		this.hostCalls.add(() -> ClientState.instance.removeFriend(name, (byte) 0));
	}

	@Override
	public void addIgnore(String name) {
		this.hostCalls.add(() -> ClientState.instance.addIgnore(name, 0));
	}

	@Override
	public void removeIgnore(String name) {
		this.hostCalls.add(() -> ClientState.instance.removeIgnore(name, true, (byte) 0));
	}

	@Override
	public Callbacks getCallbacks() {
		return this.callbacks;
	}

	@Override
	public void setCallbacks(Callbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public int[][][] getTileHeights() {
		return tileHeights;
	}

	@Override
	public int getPlane() {
		return plane;
	}

	@Override
	public int getCameraX() {
		return cameraX;
	}

	@Override
	public int getCameraY() {
		return cameraY;
	}

	@Override
	public int getCameraZ() {
		return cameraZ;
	}

	@Override
	public int getCameraPitch() {
		return cameraPitch;
	}

	@Override
	public int getCameraYaw() {
		return cameraYaw;
	}

	@Override
	public int getViewportXOffset() {
		return viewportX;
	}

	@Override
	public int getViewportYOffset() {
		return viewportY;
	}

	@Override
	public int getViewportWidth() {
		return viewportWidth;
	}

	@Override
	public int getViewportHeight() {
		return viewportHeight;
	}

	@Override
	public int getScale() {
		return viewportZoom;
	}
	@Override
	public net.runelite.api.RuneLiteObject createRuneLiteObject() {
		return new RuneLiteObjectImpl();
	}

	/** Model file id of archive 7, lit as the scene's models are; null while it is not there. */
	@Override
	public net.runelite.api.Model loadModel(int id) {
		ModelData data = ModelData.load(ObjectDefinition.modelIndex, id, 0);
		return data == null ? null : ModelData.applyLighting(data, 64, 768, -50, -10, -50);
	}

	@Override
	public net.runelite.api.Animation loadAnimation(int id) {
		return SequenceLoader.loadAnimation(id, (byte) 0);
	}

	/** Whether the caller runs on the client's own thread. */
	@Override
	public boolean isClientThread() {
		return Thread.currentThread() == this.thread;
	}

	/** The draw callbacks take over the drawing of the scene when the host gives them. */
	public boolean isGpu() {
		return drawCallbacks != null;
	}

	public Scene getLoadedScene() {
		return activeScene;
	}

	public RsPlayer getLocalPlayer() {
		return CurrentWidgetHolder.localPlayer;
	}

	public ScriptOps7000 getScriptOps(int id) {
		return ScriptOps7000.lookup(id);
	}

	public Widget findWidget(int id) {
		return IconType.widgets.getDefinitionWithLoad(id, (byte) 0);
	}

	public ItemDefinition2 loadItemDefinition(int id) {
		return RsPlayer.loadObjectDefinition(id, (byte) 8);
	}

	public ItemDefinition getParamDefinition(int id) {
		return DefinitionLoader2.lookupSoundEffect(id, 0);
	}

	static ObjectDefinition getObjectDefinition(int id) {
		return ObjectDefinitionLoader.getDefinition(id, 0);
	}

	public Map getChatLineMap() {
		return ChatLineStore.buffers;
	}

	public ConfigTable getConfigTable() {
		return Mixer.clientPreferences;
	}

	/** Writes the preferences buffer to the preferences file. */
	static void sendBuffer(Buffer buffer) {
		try {
			BoundedFile file = Loader.open("", ReflectiveNode.hostCache.key, true, (byte) 0);
			try {
				BoundedFile.writeTo(file, buffer.data, 0, buffer.offset, 0);
			} finally {
				file.close(0);
			}
		} catch (Exception e) {
			logger.warn("unable to save preferences", e);
		}
	}

	/** The static renderable of an object with no animation: its model for the tile. */
	static Object createObjectRenderable(CollisionMap sceneMap, CollisionMap tileMap, ObjectDefinition definition, int[][] heights, int type, int orientation, int modelType, int modelOrientation, int plane, int x, int y, int centerX, int height, int centerY) {
		return definition.getModelCached(modelType, modelOrientation, heights, centerX, height, centerY, (byte) 0);
	}

	/**
	 * Takes over the scene the loader built, with the corner heights without the loader's padding.
	 * The game state stays 25 and no reload is due; the loader has given the draw callbacks the
	 * scene.
	 */
	static void finishLoading(MapRegionLoader loader) {
		Scene scene = GameEngine.scene;
		scene.sceneBuilder = loader.scene;
		scene.collisionMaps = loader.collisionMaps;
		scene.baseX = loader.baseX;
		scene.baseY = loader.baseY;
		tileHeights = loader.heightsCopy;
		gameState = 25;
		reloadRequired = false;
	}

	/** The loader whose scene the locations being placed go into, by the scene's level. */
	static void selectRegion(MapRegionLoader loader) {
		if (loader.regionDescriptor.isTopLevel()) {
			topLevelRegion = loader;
		} else {
			nestedRegion = loader;
		}
	}

	/** Makes the scene the one drawn next. */
	static void selectScene(Scene scene) {
		activeScene = scene;
	}

	/** Called while the map loads, so the connection's queued packets still go out. */
	static void keepAlive() {
		serverConnection.flush();
	}

	/** The host's hooks around steps that only the host acts on; the stand-in host has none. */
	static void finishLocationLoading() {
	}

	static void onObjectSpawned(int plane, int x, int y, ObjectDefinition definition, int orientation) {
	}

	static void onInterfaceClosed(ChildNode node, boolean redraw) {
	}

	static void beginWidgetDraw(Widget[] children, int parentId, int left, int top, int right, int bottom, int offsetX, int offsetY, int rootIndex) {
	}

	static void endWidgetDraw(Widget[] children, int parentId, int left, int top, int right, int bottom, int offsetX, int offsetY, int rootIndex) {
	}

	/** A mouse event came in: the client is no longer idle. */
	static void onMouseInput(int dummy) {
		idleTicks = 0;
	}

	static void onViewportResized(int width, int height) {
		RedrawState.needsRedraw = true;
	}

	/** A player variable changed: the host hears of it. Its callers apply the settings it drives. */
	static void onVarpChanged(int index) {
		Client.client.getCallbacks().post(new net.runelite.api.events.VarbitChanged(index));
	}

	/** The same hook, under the name the widget toggles call it by, with the variable's index. */
	static void onVarbitChanged(int index) {
		onVarpChanged(index);
	}

	/** A widget changed under a script: it takes its place and is drawn again. */
	static void onWidgetUpdate(client self, Widget widget, int dummy) {
		ProjectionHelper.apply(null, widget, false, 0);
		WidgetRedraw.invalidate(widget, 65280);
	}

	/** Runs the script an event names, as a widget's listener would. */
	static void runScriptEvent(WidgetScriptEvent event) {
		FieldType.runScriptCallback(event, 5000000, 0, 466750217);
	}

	static ScriptState activeScript;

	static void setActiveScript(ScriptState script) {
		activeScript = script;
	}

	/** The interpreter skips no op of its own accord. */
	static boolean shouldSkipOpcode(int opcode) {
		return false;
	}

	static void setActiveState(int state) {
		readyState = state;
	}

	/** Closes the interface group: its widgets are dropped from the store. */
	static void removeGroup(int groupId) {
		IconType.widgets.unloadGroup(groupId, 0);
	}

	/** The pile on the tile changed: the host hears of each item it now holds. */
	static void updateItemPile(Scene scene, int plane, int x, int y) {
		NodeDeque pile = scene.sceneTiles[plane][x][y];
		for (HashNode node = pile == null ? null : pile.takeHead(); node != null; node = pile.takeCursorNext()) {
			Mixer item = (Mixer) node;
			item.setX(x);
			item.setY(y);
			Client.client.getCallbacks().post(new net.runelite.api.events.ItemSpawned(scene.sceneBuilder.existing(plane, x, y), item));
		}
	}

	/**
	 * Moves the queued sounds on: each one whose delay has run out is due, and plays when the
	 * compressed audio archive (14) holds it: group = the sound, decoded with the setup of its
	 * group "setup", played its loops times at the sound effect volume. The synthesizer's sounds
	 * are not in this slice, so any other due sound is dropped without being heard.
	 */
	static void updateSounds(int dummy) {
		int kept = 0;
		for (int i = 0; i < soundCount; ++i) {
			if (soundDelays[i]-- > 0 || !playSound(soundIds[i], soundLoops[i])) {
				soundIds[kept] = soundIds[i];
				soundLoops[kept] = soundLoops[i];
				soundDelays[kept] = soundDelays[i];
				soundVolumes[kept] = soundVolumes[i];
				soundAreas[kept] = soundAreas[i];
				sounds[kept++] = sounds[i];
			}
		}

		soundCount = kept;
	}

	/**
	 * Queues a song of the music archive (6; group = the song, file 0, a MIDI file): its patches
	 * load (LoadSongTask, with the patch archive 15 and the sample archive 14), then it replaces the
	 * songs playing, at once or, with fade steps, fading in over that many cycles while they play on.
	 */
	static void playSong(int group, int fadeSteps) {
		ChatMessage2 song = new ChatMessage2();
		song.songGroup = archives[6];
		song.groupId = archives[6].isValidFile(group, 0) ? group : -1;
		song.fileId = 0;
		CallbackRegistry.pendingSongs.add(song);
		songFadeSteps = fadeSteps;
		musicStep = new LoadSongTask(null, archives[15], archives[15], archives[14]);
	}

	/**
	 * The music job, each cycle: loaded songs start (their players queued and drained on the
	 * executor), a song that plays begins its fade (FadeInTask, up to the music volume), and the
	 * songs replaced go to be released once it is done (PlayerStateQuery).
	 */
	static void runMusic() {
		if (musicStep instanceof LoadSongTask && musicStep.isComplete(0)) {
			musicStep = null;
			songsReplaced.addAll(CallbackRegistry.activeSongs);
			CallbackRegistry.activeSongs.clear();
			for (Object pending : CallbackRegistry.pendingSongs) {
				ChatMessage2 song = (ChatMessage2) pending;
				if (song.loaded) {
					CallbackRegistry.activeSongs.add(song);
					song.fadeTotal = Mixer.clientPreferences.musicVolume;
					song.player.setPosition(songFadeSteps > 0 ? 0 : song.fadeTotal, 0);
					synchronized (songQueue.queue) {
						songQueue.queue.add(new QueuedTask(song.player, 0));
					}

					songStarting = songFadeSteps > 0 ? song : null;
				}
			}

			CallbackRegistry.pendingSongs.clear();
			if (TimerState.executor == null) {
				TimerState.executor = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
			}

			TimerState.executor.submit(new QueueDrainTask(songQueue, new java.util.concurrent.atomic.AtomicBoolean()));
		} else if (songStarting != null && MessageChecker.canAdvance(songStarting.player, 0)) {
			musicStep = new FadeInTask(null, CallbackRegistry.activeSongs.indexOf(songStarting), true, songFadeSteps);
			songStarting = null;
		} else if (musicStep instanceof FadeInTask && musicStep.isComplete(0)) {
			musicStep = null;
		}

		if (musicStep == null && songStarting == null) {
			CallbackRegistry.pendingReleases.addAll(songsReplaced);
			songsReplaced.clear();
		}

		PlayerStateQuery.processPendingTasks(false, 0);
	}

	/** Plays the sound when the archive holds it; false while it is still on its way. */
	static boolean playSound(int id, int loops) {
		GroupLoader archive = archives[14];
		int setup = archive == null ? -1 : Archive.getGroupId(archive, "setup", (byte) 0);
		if (setup == -1 || !archive.isValidFile(id, 0)) {
			return true;
		}

		byte[] setupData = archive.getFile(setup, 0, 0);
		byte[] data = archive.getFile(id, 0, 0);
		if (setupData == null || data == null) {
			return false;
		}

		if (AudioDecoder.codebooks == null) {
			AudioDecoder.loadSetup(setupData);
		}

		AudioDecoder sound = new AudioDecoder(data);
		Cache.soundSystem.addStream(new SampleStream(sound.decode(), sound.sampleRate, loops, Mixer.clientPreferences.soundEffectVolume));
		return true;
	}

	/**
	 * Draws the right-click menu: its box, the title row and a row for each entry, top first, from
	 * the scroll on; the row under the pointer is yellow.
	 */
	static void drawMenu(OptionMenu menu) {
		int x = menu.menuX;
		int y = menu.menuY;
		int width = menu.menuWidth;
		int height = menu.menuHeight;
		ImageDrawer.fillRect(x, y, width, height, 0x5d5447);
		ImageDrawer.fillRect(x + 1, y + 1, width - 2, 16, 0);
		ImageDrawer.fillRect(x + 1, y + 18, width - 2, height - 19, 0);
		Definition font = ClientPaths.menuFont;
		if (font == null) {
			return;
		}

		font.drawString("Choose Option", x + 3, y + 14, 0x5d5447, -1);
		for (int i = 0; i < menu.size; ++i) {
			int rowY = y + 31 + (menu.size - 1 - i - menuScroll) * 15;
			if (rowY < y + 31 || rowY > y + height) {
				continue;
			}

			boolean hovered = mouseX > x && mouseX < x + width && mouseY > rowY - 13 && mouseY < rowY + 3;
			font.drawString(menu.options[i] + (menu.targets[i] == null || menu.targets[i].isEmpty() ? "" : " " + menu.targets[i]), x + 3, rowY, hovered ? 0xffff00 : 0xffffff, 0);
		}
	}

	/**
	 * The entry of the menu that holds exactly this action, identifier, params, item, world view,
	 * option and target, made on first use; null when none does.
	 */
	static MenuEntryImpl createMenuEntry(OptionMenu menu, int param0, int param1, int action, int id, int itemId, int worldViewId, String option, String target) {
		for (int i = 0; i < menu.size; ++i) {
			if (menu.actionIds[i] == action && menu.intParams2s[i] == id && menu.intParams0s[i] == param0 && menu.intParams1s[i] == param1 && menu.actionTypes[i] == itemId && menu.entryIds[i] == worldViewId && java.util.Objects.equals(menu.options[i], option) && java.util.Objects.equals(menu.targets[i], target)) {
				if (menu.entries[i] == null) {
					menu.entries[i] = new MenuEntryImpl(menu, i);
				}

				return menu.entries[i];
			}
		}

		return null;
	}
}
