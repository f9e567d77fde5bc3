package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChatTest {
	@BeforeEach
	void loggedIn() throws Exception {
		ClientFixture.start();
		ChatLineStore.buffers.clear();
	}

	@Test
	void linesAreKeptByTypeLinkedInOrderPostedAndReadByScripts() throws Exception {
		FieldType.sendChatMessage(2, "Ann", "first", null, 0);
		FieldType.sendChatMessage(2, "Ben", "second", null, 0);
		FieldType.sendChatMessage(2, "Cat", "third", null, 0);
		assertTrue(ClientFixture.posted.stream().anyMatch(event -> event instanceof ChatMessage && ((ChatMessage) event).getType() == ChatMessageType.of(2) && "third".equals(((ChatMessage) event).getMessage())));
		int second = ((ChatLineBuffer) ChatLineStore.buffers.get(2)).getLine(1, 0).id;
		ScriptState script = ScriptState.decode(ScriptsTest.script(6, 0,
			0, 2, 0, 0, 5003, 0, 34, 2, 34, 1, 34, 0,
			33, 0, 5019, 0, 34, 3, 33, 0, 5018, 0, 34, 4,
			0, 2, 5017, 0, 34, 5, 21, 0), 0);
		ScriptsTest.run(script);
		assertEquals("Cat", ScriptStack.stringStack[0]);
		assertEquals("third", ScriptStack.stringStack[2]);
		assertEquals(second, ScriptStack.intLocals[3]);
		assertEquals(-1, ScriptStack.intLocals[4]);
		assertEquals(3, ScriptStack.intLocals[5]);
	}

	@Test
	void theHundredAndFirstLineTakesThePlaceOfTheOldest() {
		for (int i = 0; i < 101; ++i) {
			FieldType.sendChatMessage(5, "", "line " + i, null, 0);
		}
		ChatLineBuffer lines = (ChatLineBuffer) ChatLineStore.buffers.get(5);
		assertEquals(100, lines.getValue((byte) 0));
		assertEquals("line 100", lines.getLine(0, 0).text);
		assertEquals("line 1", lines.getLine(99, 0).text);
	}
}
