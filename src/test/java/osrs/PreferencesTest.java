package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PreferencesTest {
	@BeforeEach
	void loggedIn() throws Exception {
		ClientFixture.start();
		Mixer.clientPreferences = new ConfigTable();
	}

	@Test
	void aDebugCommandFromChatChangesAPreferenceThatTheFileThenKeeps() throws Exception {
		ScriptState script = ScriptState.decode(ScriptsTest.script(0, 0, 3, "toggleroof", 5020, 0, 21, 0), 0);
		ScriptsTest.run(script);
		assertTrue(Mixer.clientPreferences.areRoofsHidden(0));
		assertEquals("Roofs are now all hidden", ClientFixture.chat(99).get(0));
		byte[] sent = ClientFixture.sentBytes();
		assertEquals(70, ClientFixture.opcode(sent[0], 0));
		assertEquals("toggleroof", new String(sent, 2, sent[1] - 1));

		long until = System.currentTimeMillis() + 5000;
		while (!LocationInfo.loadChatFile((byte) 0).areRoofsHidden(0) && System.currentTimeMillis() < until) {
			Thread.sleep(10);
		}
		assertTrue(LocationInfo.loadChatFile((byte) 0).areRoofsHidden(0));
	}

	@Test
	void aCommandWithABadNumberExplainsItselfInChat() {
		MessageSender.handleDebugCommand("setdrawdistance far", (byte) 10);
		assertTrue(ClientFixture.chat(99).get(0).startsWith("Error setting draw distance."));
	}
}
