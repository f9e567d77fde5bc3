package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.events.RemovedFriend;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FriendsTest {
	FriendSystem friends;

	@BeforeEach
	void loggedIn() throws Exception {
		ClientFixture.start();
		this.friends = ClientState.instance;
		this.friends.reset((byte) -15);
	}

	static Username name(String text) {
		return new Username(text, DefinitionLoader2.soundCache);
	}

	/** A friend-list record: rename flag, name, previous name, world, rank, flags, then the extras. */
	static void record(Buffer buffer, boolean rename, String name, String previous, int world, int rank) {
		buffer.writeByte(rename ? 1 : 0, 0);
		buffer.writeString(name, 0);
		buffer.writeString(previous, 0);
		buffer.writeShort(world, 0);
		buffer.writeByte(rank, 0);
		buffer.writeByte(0, 0);
		if (world > 0) {
			buffer.writeString("World " + world, 0);
			buffer.writeByte(0, 0);
			buffer.writeInt(0, 0);
		}
		buffer.writeString("", 0);
	}

	void load(Buffer buffer) {
		int end = buffer.offset;
		buffer.offset = 0;
		this.friends.onListLoaded(buffer, end, 0);
	}

	@Test
	void theListSyncsRenamesAndAnswersWhoIsAFriendAndOnline() {
		Buffer buffer = new Buffer(200);
		record(buffer, false, "Alice", "", 301, 1);
		record(buffer, false, "Bob_Two", "", 0, 0);
		this.load(buffer);
		assertTrue(this.friends.isReady((byte) 72));
		assertEquals(2, this.friends.friends.getEntityCount((byte) 0));
		assertTrue(this.friends.isFriendOnline(name("alice"), (byte) -5));
		assertFalse(this.friends.isFriendOnline(name("bob two"), (byte) -5));
		assertTrue(this.friends.isFriend(name("bob two"), false, (byte) 40));
		assertTrue(this.friends.isFriend(name("me"), true, (byte) 40));

		buffer = new Buffer(200);
		record(buffer, true, "Alicia", "Alice", 301, 1);
		this.load(buffer);
		assertEquals(2, this.friends.friends.getEntityCount((byte) 0));
		assertFalse(this.friends.isFriend(name("Alice"), false, (byte) 40));
		assertEquals("Alicia", this.friends.getFriends().findByName("alicia").getName());
	}

	@Test
	void addingChecksTheListThenSendsAndRemovingPostsThenSends() {
		Buffer buffer = new Buffer(100);
		record(buffer, false, "Alice", "", 0, 0);
		this.load(buffer);
		this.friends.addFriend("me", 0);
		this.friends.addFriend("alice", 0);
		assertEquals("alice is already on your friend list", ClientFixture.chat(30).get(0));
		assertEquals("You can't add yourself to your own friend list", ClientFixture.chat(30).get(1));
		assertEquals(0, ClientFixture.sentBytes().length);

		this.friends.addFriend("Carol", 0);
		byte[] sent = ClientFixture.sentBytes();
		assertEquals(2, ClientFixture.opcode(sent[0], 0));
		assertEquals(6, sent[1]);
		assertEquals("Carol", new String(sent, 2, 5));

		this.friends.removeFriend("Alice", (byte) 0);
		assertTrue(ClientFixture.posted.stream().anyMatch(event -> event instanceof RemovedFriend));
		assertEquals(0, this.friends.friends.getEntityCount((byte) 0));
		assertEquals(79, ClientFixture.opcode(ClientFixture.sentBytes()[8], 1));
	}

	@Test
	void ignoredNamesAreCheckedAndTheirChatIsFlagged() {
		FriendsChatUtil.addEntry(this.friends.ignores, name("Spammer"), null, 0);
		assertTrue(FriendSystem.containsIgnore(this.friends, name("spammer"), 0));
		this.friends.addIgnore("Spammer", 0);
		assertEquals("Spammer is already on your ignore list", ClientFixture.chat(30).get(0));
		FieldType.sendChatMessage(2, "Spammer", "buy gold", null, 0);
		FieldType.sendChatMessage(2, "Friendly", "hello", null, 0);
		ChatLineBuffer lines = (ChatLineBuffer) ChatLineStore.buffers.get(2);
		assertFalse(lines.getLine(0, 0).isApproved((byte) 20));
		assertTrue(lines.getLine(1, 0).isApproved((byte) 20));
		this.friends.removeIgnore("Spammer", true, (byte) 0);
		assertFalse(FriendSystem.containsIgnore(this.friends, name("spammer"), 0));
	}
}
