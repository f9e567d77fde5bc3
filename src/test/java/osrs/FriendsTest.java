package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.events.NameableNameChanged;
import net.runelite.api.events.RemovedFriend;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FriendsTest {
	client game;
	FriendSystem friends;

	@BeforeEach
	void loggedIn() throws Exception {
		this.game = ClientFixture.start();
		client.gameState = 30;
		this.friends = ClientState.instance;
		this.friends.reset((byte) -15);
		ChatLineStore.buffers.clear();
	}

	@AfterEach
	void loggedOut() {
		client.gameState = 0;
	}

	static Username name(String text) {
		return new Username(text, DefinitionLoader2.soundCache);
	}

	/** A friend-list record: rename flag, name, previous name, world, rank, flags, then the extras. */
	static void record(Buffer buffer, boolean rename, String name, String previous, int world) {
		buffer.writeByte(rename ? 1 : 0, 0);
		buffer.writeString(name, 0);
		buffer.writeString(previous, 0);
		buffer.writeShort(world, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		if (world > 0) {
			buffer.writeString("World " + world, 0);
			buffer.writeByte(0, 0);
			buffer.writeInt(0, 0);
		}
		buffer.writeString("", 0);
	}

	@Test
	void theListArrivesRenamesAndFlipsAPendingLoginOnALogout() {
		Buffer list = new Buffer(200);
		record(list, false, "Alice", "", 301);
		record(list, false, "Bob_Two", "", 0);
		ClientFixture.receive(10, list);
		this.game.doCycle();
		assertTrue(this.friends.isReady((byte) 72));
		assertEquals(2, this.friends.friends.getEntityCount((byte) 0));
		assertTrue(this.friends.isFriendOnline(name("alice"), (byte) -5));
		assertFalse(this.friends.isFriendOnline(name("bob two"), (byte) -5));
		assertTrue(this.friends.isFriend(name("me"), true, (byte) 40));

		// Bob logs in and, before that is announced, out again: one notice, flipped to a logout.
		Buffer update = new Buffer(200);
		record(update, false, "Bob_Two", "", 302);
		record(update, false, "Bob_Two", "", 0);
		record(update, true, "Alicia", "Alice", 301);
		ClientFixture.receive(10, update);
		this.game.doCycle();
		DequeItem pending = (DequeItem) this.friends.friends.pendingLogins.takeHead();
		assertEquals("Bob_Two", pending.name);
		assertEquals(0, pending.world);
		assertEquals(null, this.friends.friends.pendingLogins.takeCursor());
		assertFalse(this.friends.isFriend(name("Alice"), false, (byte) 40));
		assertEquals("Alicia", this.friends.getFriends().findByName("alicia").getName());
		assertTrue(ClientFixture.posted.stream().anyMatch(event -> event instanceof NameableNameChanged));
	}

	@Test
	void theHostsAddsAndRemovesAreCheckedThenSent() {
		Buffer list = new Buffer(100);
		record(list, false, "Alice", "", 0);
		ClientFixture.receive(10, list);
		this.game.addFriend("me");
		this.game.addFriend("alice");
		this.game.doCycle();
		assertEquals("alice is already on your friend list", ClientFixture.chat(30).get(0));
		assertEquals("You can't add yourself to your own friend list", ClientFixture.chat(30).get(1));
		assertEquals(0, ClientFixture.sentBytes().length);

		this.game.addFriend("Carol");
		this.game.removeFriend("Alice");
		this.game.doCycle();
		byte[] sent = ClientFixture.sentBytes();
		assertEquals(PacketType.addFriend.code, ClientFixture.opcode(sent[0], 0));
		assertEquals(6, sent[1]);
		assertEquals("Carol", new String(sent, 2, 5));
		assertTrue(ClientFixture.posted.stream().anyMatch(event -> event instanceof RemovedFriend));
		assertEquals(0, this.friends.friends.getEntityCount((byte) 0));
		assertEquals(PacketType.removeFriend.code, ClientFixture.opcode(sent[8], 1));
	}

	@Test
	void theIgnoreListArrivesAndChatFromAnIgnoredNameIsFlagged() {
		TileDataStore.sharedStore = new TileLocationLookup(ChatTest.eightBitCode());
		ClientFixture.receive(11, InterfacesTest.payload("Spammer", ""));
		ClientFixture.receive(15, ChatTest.line(2, "Spammer", "buy gold"));
		ClientFixture.receive(15, ChatTest.line(2, "Friendly", "hello"));
		this.game.addIgnore("Spammer");
		this.game.doCycle();
		assertTrue(FriendSystem.containsIgnore(this.friends, name("spammer"), 0));
		assertEquals("Spammer is already on your ignore list", ClientFixture.chat(30).get(0));
		ChatLineBuffer lines = (ChatLineBuffer) ChatLineStore.buffers.get(2);
		// isApproved holds for a line whose sender is on the ignore list.
		assertTrue(lines.getLine(1, 0).isApproved((byte) 20));
		assertFalse(lines.getLine(0, 0).isApproved((byte) 20));
		this.game.removeIgnore("Spammer");
		this.game.doCycle();
		assertFalse(FriendSystem.containsIgnore(this.friends, name("spammer"), 0));
		assertEquals(PacketType.removeIgnore.code, ClientFixture.opcode(ClientFixture.sentBytes()[0], 0));
	}

	@Test
	void aFullIgnoreListLeavesTheRestOutAndFlagsChatFromANewlyIgnoredName() {
		TileDataStore.sharedStore = new TileLocationLookup(ChatTest.eightBitCode());
		ClientFixture.receive(15, ChatTest.line(2, "Spammer", "buy gold"));
		this.game.doCycle();
		LocationInfo line = ((ChatLineBuffer) ChatLineStore.buffers.get(2)).getLine(0, 0);
		assertFalse(line.isApproved((byte) 20));
		Buffer list = new Buffer(8000);
		for (int i = 0; i < 401; ++i) {
			list.writeString(i == 0 ? "Spammer" : "Name" + i, 0);
			list.writeString("", 0);
		}
		ClientFixture.receive(11, list);
		this.game.doCycle();
		assertEquals(400, this.friends.ignores.getEntityCount((byte) 0));
		assertFalse(FriendSystem.containsIgnore(this.friends, name("Name400"), 0));
		assertTrue(line.isApproved((byte) 20));
	}
}
