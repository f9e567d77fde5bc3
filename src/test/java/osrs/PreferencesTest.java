package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PreferencesTest {
	client game;

	@BeforeEach
	void loggedIn() throws Exception {
		this.game = ClientFixture.start();
		client.gameState = 30;
	}

	@AfterEach
	void loggedOut() {
		client.gameState = 0;
	}

	@Test
	void aSettingChangedByTheServerIsKeptAcrossARestart() throws Exception {
		SettingDef.archive = new MemoryArchive(Map.of(16, Map.of(7, InterfacesTest.bytes((byte) 5, (short) 1, (byte) 0))));
		SettingDef.cache.clear();
		ColorTables.rasterizer.textureLoader = new SceneRenderer(null);
		ClientFixture.receive(8, InterfacesTest.payload((short) 7, (byte) 4));
		this.game.doCycle();
		long until = System.currentTimeMillis() + 5000;
		while (LocationInfo.loadChatFile((byte) 0).getValue(0) != 60 && System.currentTimeMillis() < until) {
			Thread.sleep(10);
		}
		new client().init();
		ClientFixture.game = null;
		assertEquals(60, Mixer.clientPreferences.getValue(0));
	}

	@Test
	void aCommandWithABadNumberExplainsItselfInChat() {
		MessageSender.handleDebugCommand("setdrawdistance far", (byte) 10);
		assertTrue(ClientFixture.chat(99).get(0).startsWith("Error setting draw distance."));
	}
}
