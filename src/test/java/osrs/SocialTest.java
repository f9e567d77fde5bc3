package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.FriendsChatRank;
import net.runelite.api.events.FriendsChatMemberJoined;
import net.runelite.api.events.FriendsChatMemberLeft;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SocialTest {
	client game;

	@BeforeEach
	void loggedIn() throws Exception {
		this.game = ClientFixture.start();
		client.gameState = 30;
		ClanManager.restClient = new FriendsChatList(DefinitionLoader2.soundCache, dummy -> CurrentWidgetHolder.localPlayer.username);
	}

	@AfterEach
	void loggedOut() {
		client.gameState = 0;
	}

	static void member(Buffer buffer, String name, int world, int rank) {
		buffer.writeString(name, 0);
		buffer.writeInt(world, 0);
		buffer.writeByte(rank, 0);
		buffer.writeString("", 0);
	}

	@Test
	void theFriendsChannelTakesItsMembersAndTheirJoinsAndLeaves() {
		FriendsChatList channel = ClanManager.restClient;
		Buffer buffer = new Buffer(200);
		buffer.writeByte(1, 0);
		buffer.writeString("Owner", 0);
		Buffer.writeLong(buffer, new Username("friends", DefinitionLoader2.soundCache).getNameHash((byte) 0));
		buffer.writeByte(3, 0);
		buffer.writeByte(2, 0);
		member(buffer, "Me", 301, 4);
		member(buffer, "Other", 302, 0);
		ClientFixture.receive(12, buffer);
		this.game.doCycle();
		assertEquals("Owner", channel.getOwner());
		assertEquals("friends", channel.getName());
		assertEquals(FriendsChatRank.valueOf(4), channel.getMyRank());
		assertEquals(2, channel.getEntityCount((byte) 0));
		assertEquals(2, ClientFixture.posted.stream().filter(event -> event instanceof FriendsChatMemberJoined).count());

		buffer = new Buffer(100);
		member(buffer, "Other", 302, -128);
		ClientFixture.receive(13, buffer);
		this.game.doCycle();
		assertEquals(1, channel.getEntityCount((byte) 0));
		assertTrue(ClientFixture.posted.stream().anyMatch(event -> event instanceof FriendsChatMemberLeft));

		// A leave for the same name on another world keeps the member.
		buffer = new Buffer(100);
		member(buffer, "Me", 999, -128);
		ClientFixture.receive(13, buffer);
		this.game.doCycle();
		assertEquals(1, channel.getEntityCount((byte) 0));
	}

	@Test
	void aFullChannelStillTakesOneMoreName() {
		Buffer buffer = new Buffer(20000);
		buffer.writeByte(2, 0);
		buffer.writeString("Owner", 0);
		Buffer.writeLong(buffer, new Username("big", DefinitionLoader2.soundCache).getNameHash((byte) 0));
		buffer.writeByte(0, 0);
		buffer.writeShort(500, 0);
		for (int i = 0; i < 500; ++i) {
			member(buffer, "Name" + i, 301, 0);
		}
		ClientFixture.receive(12, buffer);
		buffer = new Buffer(100);
		member(buffer, "Late", 302, 0);
		ClientFixture.receive(13, buffer);
		this.game.doCycle();
		assertEquals(501, ClanManager.restClient.getEntityCount((byte) 0));
		assertEquals("Late", ClanManager.restClient.findByName("Late").getName());
	}

	@Test
	void clanSettingsDecodeTheirMembersAndParamsAndScriptsReadThem() throws Exception {
		Buffer buffer = new Buffer(200);
		buffer.writeByte(0, 0);
		buffer.writeByte(6, 0);
		buffer.writeByte(2, 0);
		buffer.writeInt(0, 0);
		buffer.writeInt(0, 0);
		buffer.writeShort(2, 0);
		buffer.writeByte(0, 0);
		buffer.writeString("Clan", 0);
		buffer.writeInt(0, 0);
		buffer.writeByte(1, 0);
		buffer.writeByte(-1, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		buffer.writeString("Me", 0);
		buffer.writeByte(10, 0);
		buffer.writeInt(0, 0);
		buffer.writeShort(0, 0);
		buffer.writeByte(0, 0);
		// A member with no name, which sorts before the others.
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		buffer.writeInt(0, 0);
		buffer.writeShort(0, 0);
		buffer.writeByte(0, 0);
		buffer.writeShort(1, 0);
		buffer.writeInt(7, 0);
		buffer.writeInt(42, 0);
		ClientFixture.receive(14, buffer);
		this.game.doCycle();
		ClanSettingsImpl settings = client.friendsChatChannels[0];
		assertEquals("Clan", settings.getName());
		assertTrue(settings.allowGuests);
		assertEquals(2, settings.getMembers().size());
		assertEquals(0, settings.findMemberIndexByName("Me"));
		assertEquals(-1, settings.findMemberIndexByName("Nobody"));
		assertFalse(settings.findMember("Nobody") != null);

		ScriptState script = ScriptState.decode(ScriptsTest.script(1, 0, 74, 7, 34, 0, 21, 0), 0);
		ScriptsTest.run(script);
		assertEquals(42, ScriptStack.intLocals[0]);
	}
}
