package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TradeHistoryTest {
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

	static void record(Buffer buffer, String name, int world, long time, int price, int quantity) {
		buffer.writeString(name, 0);
		buffer.writeString(name + " before", 0);
		buffer.writeInt(world, 0);
		Buffer.writeLong(buffer, time);
		buffer.writeInt(price, 0);
		buffer.writeInt(quantity, 0);
	}

	@Test
	void theHistoryIsReadSortedAndGivenToScripts() throws Exception {
		Buffer buffer = new Buffer(300);
		buffer.writeByte(1, 0);
		buffer.writeInt(7, 0);
		buffer.writeByte(1, 0);
		buffer.writeInt(3, 0);
		record(buffer, "Coal", 302, 3000L, 150, 10);
		record(buffer, "Air rune", 301, 1000L, 5, 1000);
		record(buffer, "Bones", 303, 2000L, 90, 1);
		ClientFixture.receive(16, buffer);
		this.game.doCycle();
		// Count; sort by name ascending and read the first; by price descending; by quantity; by age.
		ScriptState script = ScriptState.decode(ScriptsTest.script(5, 0,
			3919, 0, 34, 0,
			0, 1, 3914, 0, 0, 0, 3921, 0,
			0, 0, 3915, 0, 0, 0, 3925, 0, 34, 1,
			0, 1, 3918, 0, 0, 0, 3924, 0, 34, 2,
			0, 1, 3917, 0, 0, 0, 3920, 0, 34, 3,
			21, 0), 0);
		ScriptsTest.run(script);
		assertEquals(3, ScriptStack.intLocals[0]);
		assertEquals("Air rune", ScriptStack.stringStack[0]);
		assertEquals(150, ScriptStack.intLocals[1]);
		assertEquals(1, ScriptStack.intLocals[2]);
		assertEquals(301, ScriptStack.intLocals[3]);
		assertEquals(7, ((EntryRecord) TradeHistoryState.tradeHistory.entries.get(0)).definition.itemId);
	}
}
