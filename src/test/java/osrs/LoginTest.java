package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.GameServer;
import host.WebServer;
import java.awt.event.KeyEvent;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;

class LoginTest {
	client game;

	void press(int key) {
		client.keyboard.keyPressed(new KeyEvent(this.game.canvas, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	void type(String text) {
		for (char c : text.toCharArray()) {
			client.keyboard.keyTyped(new KeyEvent(this.game.canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		}
	}

	/** Runs the client's cycles until the condition holds. */
	void cycleUntil(BooleanSupplier condition) throws InterruptedException {
		long until = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
			this.game.doCycle();
			Thread.sleep(2);
		}
		assertTrue(condition.getAsBoolean(), "game state " + client.gameState + ", login step " + TitleScreen.loginState);
	}

	@Test
	void theTypedNameLogsInAtTheServerRefusalsShowTheirCodesAndADropLogsInAgain() throws Exception {
		File folder = Files.createTempDirectory("server").toFile();
		GameServer server = new GameServer(folder, 0, "Bob:14", "Carl");
		server.start();
		File web = Files.createTempDirectory("web").toFile();
		new File(web, "crm/session").mkdirs();
		Files.writeString(new File(web, "crm/session/open").toPath(), "placement1");
		new File(web, "crm/events").mkdirs();
		Files.writeString(new File(web, "crm/events/impression").toPath(), "impression seen");
		WebServer crm = new WebServer(web, 0);
		System.setProperty("osrs.crm", "http://localhost:" + crm.getPort() + "/crm");
		this.game = ClientFixture.start();
		client.serverConnection.stream = null;
		Login.modulus = new BigInteger(Files.readAllLines(new File(folder, "rsa.key").toPath()).get(0), 16);
		client.worldHost = "localhost";
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			client.gamePort = closed.getLocalPort();
		}
		client.gameState = 10;
		TitleScreen.errorCode = 0;
		try {
			this.type("Bob");
			this.press(KeyEvent.VK_ENTER);
			this.type("pw");
			this.press(KeyEvent.VK_ENTER);
			this.cycleUntil(() -> "Error connecting to server.".equals(TitleScreen.errorText));
			// A failed connection leaves the next login a connection of its own.
			client.gamePort = server.getPort();
			this.press(KeyEvent.VK_ENTER);
			this.press(KeyEvent.VK_ENTER);
			this.cycleUntil(() -> TitleScreen.errorCode == 24);
			assertEquals("The game servers are currently being updated.", TitleScreen.errorTitle);
			assertEquals(10, client.gameState);
			// Enter leaves the message; the name is typed again with the password kept.
			this.press(KeyEvent.VK_ENTER);
			this.press(KeyEvent.VK_TAB);
			for (int i = 0; i < 3; ++i) {
				this.press(KeyEvent.VK_BACK_SPACE);
			}
			this.type("Carl");
			this.press(KeyEvent.VK_ENTER);
			this.press(KeyEvent.VK_ENTER);
			this.cycleUntil(() -> TitleScreen.errorCode == 7);
			assertEquals("The server gave code 3.", TitleScreen.errorText);
			this.press(KeyEvent.VK_ENTER);
			this.press(KeyEvent.VK_TAB);
			for (int i = 0; i < 4; ++i) {
				this.press(KeyEvent.VK_BACK_SPACE);
			}
			this.type("Alice");
			this.press(KeyEvent.VK_TAB);
			this.press(KeyEvent.VK_ENTER);
			this.cycleUntil(() -> client.gameState == 30);
			assertEquals("Alice", TitleScreen.username);
			assertEquals(2, client.playerRights);
			assertEquals(1, client.memberStatus);
			assertEquals(24, new File(ClientPaths.homeDirectory, "session.dat").length());
			this.cycleUntil(() -> "placement1".equals(CrmSession.INSTANCE.placementId));
			// The host marks a card seen through the session's public accessor; the loop sends it.
			RestRequest.getDefaultResult(0).setPendingEvent(3, "card1", (byte) 0);
			this.cycleUntil(() -> CrmSession.INSTANCE.eventType == 0 && RestRequest.isRequestDone(CrmSession.INSTANCE.connection, (byte) 0)
					&& "impression seen".equals(RestRequest.getResultFrom(CrmSession.INSTANCE.connection, 0).getBody(0)));
			server.command("drop");
			this.cycleUntil(() -> client.gameState == 40);
			this.cycleUntil(() -> client.gameState == 30);
		} finally {
			client.serverConnection.disconnect(0);
			client.gameState = 0;
			client.worldHost = null;
			server.close();
			crm.close();
			System.clearProperty("osrs.crm");
		}
	}
}
