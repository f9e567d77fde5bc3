package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChatTest {
	client game;

	/** A code that gives every byte value 8 bits: each value packs as itself. */
	static byte[] eightBitCode() {
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		return lengths;
	}

	/** A chat line packet's payload: the type, the name and the packed text. */
	static Buffer line(int type, String name, String text) {
		Buffer buffer = new Buffer(100);
		buffer.writeByte(type, 0);
		buffer.writeString(name, 0);
		BufferWriter.writeText(buffer, text, 0);
		return buffer;
	}

	@BeforeEach
	void loggedIn() throws Exception {
		this.game = ClientFixture.start();
		client.gameState = 30;
		ChatLineStore.buffers.clear();
		TileDataStore.sharedStore = new TileLocationLookup(eightBitCode());
	}

	@AfterEach
	void loggedOut() {
		client.gameState = 0;
	}

	@Test
	void linesArriveAreKeptByTypePostedAndReadByScriptsWhichSendChat() throws Exception {
		ClientFixture.receive(15, line(2, "Ann", "first"));
		ClientFixture.receive(15, line(2, "Ben", "second"));
		ClientFixture.receive(15, line(2, "Cat", "third"));
		this.game.doCycle();
		assertTrue(ClientFixture.posted.stream().anyMatch(event -> event instanceof ChatMessage && ((ChatMessage) event).getType() == ChatMessageType.of(2) && "third".equals(((ChatMessage) event).getMessage())));
		int second = ((ChatLineBuffer) ChatLineStore.buffers.get(2)).getLine(1, 0).id;
		ScriptState script = ScriptState.decode(ScriptsTest.script(6, 0,
			0, 2, 0, 0, 5003, 0, 34, 2, 34, 1, 34, 0,
			33, 0, 5019, 0, 34, 3, 33, 0, 5018, 0, 34, 4,
			0, 2, 5017, 0, 34, 5, 3, "hi all", 0, 0, 5008, 0, 21, 0), 0);
		ScriptsTest.run(script);
		assertEquals("Cat", ScriptStack.stringStack[0]);
		assertEquals("third", ScriptStack.stringStack[2]);
		assertEquals(second, ScriptStack.intLocals[3]);
		assertEquals(-1, ScriptStack.intLocals[4]);
		assertEquals(3, ScriptStack.intLocals[5]);
		byte[] sent = ClientFixture.sentBytes();
		assertEquals(PacketType.chatMessage.code, ClientFixture.opcode(sent[0], 0));
		assertEquals(9, sent[2]);
		assertEquals("hi all", new String(sent, 6, 6));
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
