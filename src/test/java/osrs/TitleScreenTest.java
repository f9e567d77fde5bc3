package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.GameServer;
import host.WebServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

class TitleScreenTest {
	static void cycleUntil(client game, java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (long until = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < until; Thread.sleep(2)) {
			game.doCycle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	void theWorldListOpensSortsPagesPicksAWorldAndCloses() throws Exception {
		File folder = Files.createTempDirectory("web").toFile();
		StringBuilder list = new StringBuilder();
		for (int world = 301; world <= 320; ++world) {
			list.append(world).append(world == 305 ? " 65536 " : " 1 ").append("host").append(world).append(" 0 ").append(world * 7 % 23).append(" Trade\n");
		}
		Files.writeString(new File(folder, "worlds.txt").toPath(), list);
		WebServer web = new WebServer(folder, 0);
		client game = ClientFixture.start();
		ClientPaths.menuFont = ClientFixture.font();
		client.gameState = 10;
		TitleScreen.fullscreen = false;
		TitleScreen.errorCode = 0;
		SceneObjectSpawner.entries = null;
		RequestType.overlayDrawable = ScaleMode.scaleDrawable = Font3.logoSprite = new Drawable(1, 1);
		NpcOverride.previousPageSprite = MessageType.imageCache = client.blankSprite(15, 30);
		IconType.archive = new MemoryArchive(java.util.Map.of());
		try {
			client.worldListRequest = UrlResource.request("http://localhost:" + web.getPort() + "/worlds.txt");
			cycleUntil(game, () -> SceneObjectSpawner.entries != null);
			assertEquals(20, SceneObjectSpawner.entries.length);
			assertEquals(1, TitleScreen.buttonHover);
			ClientFixture.click(50, 470, 1);
			assertTrue(TitleScreen.fullscreen);
			// The Players label sorts most first, its toggle fewest first.
			int most = java.util.Arrays.stream(SceneObjectSpawner.entries).mapToInt(world -> world.population).max().getAsInt();
			int fewest = java.util.Arrays.stream(SceneObjectSpawner.entries).mapToInt(world -> world.population).min().getAsInt();
			ClientFixture.click(420, 10, 1);
			assertEquals(most, SceneObjectSpawner.entries[0].population);
			ClientFixture.click(395, 10, 1);
			assertEquals(fewest, SceneObjectSpawner.entries[0].population);
			ClientFixture.click(290, 10, 1);
			assertEquals(301, SceneObjectSpawner.entries[0].id);
			client.keyboard.keyPressed(new KeyEvent(game.canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
			game.doCycle();
			assertEquals(1, TitleScreen.loginFocus);
			ClientFixture.click(5, 250, 1);
			assertEquals(0, TitleScreen.loginFocus);
			game.drawFrame();
			// The fifth row is world 305, a beta world: it is chosen, relabelled, and the list closes.
			ClientFixture.click(400, 30 + 4 * 24 + 10, 1);
			assertFalse(TitleScreen.fullscreen);
			assertEquals(305, client.worldId);
			assertEquals("host305", client.worldHost);
			assertTrue(LoginState.betaWorld);
			assertEquals("beta", SceneObjectSpawner.entries[4].label);
			ClientFixture.click(50, 470, 1);
			client.keyboard.keyPressed(new KeyEvent(game.canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			game.doCycle();
			assertFalse(TitleScreen.fullscreen);
		} finally {
			web.close();
			client.gameState = 0;
			client.worldHost = null;
		}
	}

	@Test
	void theTitleArtShowsWhileTheRestOfTheCacheStillDownloadsAndTheListsArrowsComeFromIt() throws Exception {
		File served = Files.createTempDirectory("served").toFile();
		new File(served, "8").mkdirs();
		new File(served, "10").mkdirs();
		new File(served, "255").mkdirs();
		BufferedImage image = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics graphics = image.getGraphics();
		graphics.setColor(new Color(40, 80, 160));
		graphics.fillRect(0, 0, 765, 503);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		byte[] title = CacheStoreTest.container(jpeg.toByteArray());
		Files.write(new File(served, "10/0").toPath(), title);
		// Two 1x1 sprites: their pixels, the palette, the largest size, the palette's size less one,
		// the offsets, widths and heights, and the count.
		byte[] arrows = CacheStoreTest.container(InterfacesTest.bytes((byte) 0, (byte) 1, (byte) 0, (byte) 1, (short) 0xff, (byte) 0, (short) 1, (short) 1, (byte) 1, 0, 0, (short) 1, (short) 1, (short) 1, (short) 1, (short) 2));
		Files.write(new File(served, "8/0").toPath(), arrows);
		// The last archive's table is withheld at first, so loading does not end.
		for (int archive = 0; archive < 21; ++archive) {
			byte[] table = archive == 10 ? CacheStoreTest.referenceTable(1, new int[] {0}, new String[] {"title.jpg"}, new byte[][] {title}) : archive == 8 ? CacheStoreTest.referenceTable(1, new int[] {0}, new String[] {"sl_arrows"}, new byte[][] {arrows}) : CacheStoreTest.referenceTable(1, new int[0], new String[0], new byte[0][]);
			Files.write(new File(served, "255/" + archive).toPath(), table);
		}
		File lastTable = new File(served, "255/20");
		byte[] last = Files.readAllBytes(lastTable.toPath());
		lastTable.delete();
		GameServer server = new GameServer(served, 0);
		server.start();
		System.setProperty("osrs.home", Files.createTempDirectory("osrs").toString());
		System.setProperty("osrs.server", "localhost");
		System.setProperty("osrs.port", Integer.toString(server.getPort()));
		client game = new client();
		try {
			game.init();
			client.titleLoaded = false;
			cycleUntil(game, () -> client.titleLoaded);
			game.drawFrame();
			assertEquals(0, client.gameState);
			int pixel = ImageDrawer.pixelBuffer[200 + 450 * ImageDrawer.bufferWidth];
			assertEquals(160, pixel & 255, 12);
			assertEquals(80, pixel >> 8 & 255, 12);
			// With the whole cache served, a start from an empty cache takes the list's page arrows from it.
			Files.write(lastTable.toPath(), last);
			System.setProperty("osrs.home", Files.createTempDirectory("osrs").toString());
			client fresh = new client();
			fresh.init();
			client.titleLoaded = false;
			// The disk is held until the title's groups have come from the server, so its first pass
			// ends after them, in one cycle.
			synchronized (AsyncTaskWorker.requests) {
				cycleUntil(fresh, () -> client.titleLoaded);
			}
			for (long until = System.currentTimeMillis() + 5000; !AsyncTaskWorker.requests.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(5)) {
			}
			Thread.sleep(50);
			cycleUntil(fresh, () -> client.gameState == 10);
			assertEquals(1, NpcOverride.previousPageSprite.width);
			assertEquals(1, MessageType.imageCache.width);
		} finally {
			System.clearProperty("osrs.server");
			System.clearProperty("osrs.port");
			client.gameState = 0;
			client.worldHost = null;
			server.close();
			ClientFixture.game = null;
		}
	}
}
