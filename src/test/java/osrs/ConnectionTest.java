package osrs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConnectionTest {
	client game;

	@AfterEach
	void logOut() {
		client.serverConnection.stream = null;
		Orientation.currentOrientation = null;
		client.gameState = 0;
	}

	/** The opcodes of the packets sent, each framed by the size its kind gives; all bytes used. */
	static List<Integer> framedOpcodes(byte[] sent) throws IllegalAccessException {
		Map<Integer, Integer> sizes = new HashMap<>();
		for (Field field : PacketType.class.getDeclaredFields()) {
			if (field.getType() == PacketType.class) {
				PacketType kind = (PacketType) field.get(null);
				sizes.put(kind.code, kind.variant);
			}
		}
		Cipher cipher = new Cipher(new int[4]);
		List<Integer> opcodes = new ArrayList<>();
		int offset = 0;
		while (offset < sent.length) {
			int opcode = sent[offset++] - cipher.nextInt() & 255;
			int size = sizes.get(opcode);
			if (size == -1) {
				size = sent[offset++] & 255;
			} else if (size == -2) {
				size = (sent[offset] & 255) << 8 | sent[offset + 1] & 255;
				offset += 2;
			}
			opcodes.add(opcode);
			offset += size;
		}
		assertEquals(sent.length, offset);
		return opcodes;
	}

	@Test
	void aReflectionCheckArrivingInPartsIsAnsweredWithTheValuesItReads() throws Exception {
		this.game = ClientFixture.start();
		client.gameState = 30;
		client.playerRights = 7;
		Buffer check = new Buffer(100);
		check.writeByte(2, 0);
		check.writeInt(55, 0);
		check.writeByte(0, 0);
		check.writeString("osrs.client", 0);
		check.writeString("playerRights", 0);
		check.writeByte(0, 0);
		check.writeString("osrs.NoSuchClass", 0);
		check.writeString("value", 0);
		ClientFixture.receive(0, check);
		byte[] packet = ClientFixture.received;
		ClientFixture.received = java.util.Arrays.copyOf(packet, 10);
		this.game.doCycle();
		assertEquals(0, ClientFixture.sentBytes().length);
		ClientFixture.receive(java.util.Arrays.copyOfRange(packet, 10, packet.length));
		this.game.doCycle();
		byte[] sent = ClientFixture.sentBytes();
		assertEquals(List.of(PacketType.reflectionReply.code), framedOpcodes(sent));
		assertArrayEquals(new byte[] {0, 0, 0, 55, 0, 0, 0, 0, 7, -1}, java.util.Arrays.copyOfRange(sent, 3, sent.length));
	}

	@Test
	void outgoingPacketsAreFramedBySizesOfKindsOfTheirOwn() throws Exception {
		this.game = ClientFixture.start();
		client.playerRights = 0;
		ReflectiveNode.sendOpCodePacket(0);
		MessageSender.handleDebugCommand("hello", (byte) 0);
		ArrayUtils.reflectionRequests.addLast(new ReflectiveNode());
		FriendList.sendReflectionReplies(0);
		assertEquals(List.of(44, 70, PacketType.reflectionReply.code), framedOpcodes(ClientFixture.sentBytes()));
		Map<Integer, String> names = new HashMap<>();
		for (Field field : PacketType.class.getDeclaredFields()) {
			if (field.getType() == PacketType.class && !field.getName().startsWith("kind")) {
				String other = names.put(((PacketType) field.get(null)).code, field.getName());
				assertEquals(null, other, field.getName() + " shares its kind");
			}
		}
		assertEquals(5, PacketType.playerAction50.variant);
		assertEquals(8, PacketType.widgetAction6.variant);
	}

	@Test
	void aBrokenConnectionIsDroppedAndTheClientLogsInAgain() throws Exception {
		this.game = ClientFixture.start();
		client.serverConnection.stream = new ByteStreamBase() {
			@Override
			public boolean ensureAvailable(int count, int dummy) {
				return false;
			}

			@Override
			public int available(int dummy) {
				return 0;
			}

			@Override
			public void close(int dummy) {
			}

			@Override
			public int readInto(byte[] dest, int offset, int length, byte dummy) {
				return 0;
			}

			@Override
			public void writeFrom(byte[] src, int offset, int length, int dummy) throws IOException {
				throw new IOException("broken pipe");
			}

			@Override
			public int readByte(int dummy) {
				return -1;
			}
		};
		client.gameState = 30;
		ReflectiveNode.sendOpCodePacket(0);
		this.game.doCycle();
		assertEquals(null, client.serverConnection.stream);
		assertEquals(40, client.gameState);
		assertTrue(Orientation.currentOrientation != null);
	}

	@Test
	void aPacketWhoseHandlerThrowsIsReportedAndTheClientLogsInAgain() throws Exception {
		this.game = ClientFixture.start();
		client.gameState = 30;
		GameEngine.scene.worldEntityCount = 0;
		// An update for one world entity, when the client has none.
		ClientFixture.receive(25, InterfacesTest.payload((byte) 1, (byte) 0));
		this.game.doCycle();
		assertTrue(ClientFixture.posted.stream().anyMatch(event -> event instanceof RuntimeException && "dang!".equals(((RuntimeException) event).getMessage())));
		assertEquals(null, client.serverConnection.stream);
		assertEquals(40, client.gameState);
		assertTrue(Orientation.currentOrientation != null);
		this.game.doCycle();
	}

	@Test
	void theSocketTransportWrapsItsRingsAndEndsWithItsStream() throws Exception {
		byte[] data = new byte[1000];
		for (int i = 0; i < data.length; ++i) {
			data[i] = (byte) (i * 7);
		}
		try (ServerSocket server = new ServerSocket(0); Socket socket = new Socket("localhost", server.getLocalPort()); Socket peer = server.accept()) {
			BufferedSocketConnection connection = new BufferedSocketConnection(socket, 64, 16);
			connection.writeFrom(data, 0, 10, 0);
			assertArrayEquals(java.util.Arrays.copyOf(data, 10), peer.getInputStream().readNBytes(10));
			Thread.sleep(20);
			connection.writeFrom(data, 10, 10, 0);
			assertArrayEquals(java.util.Arrays.copyOfRange(data, 10, 20), peer.getInputStream().readNBytes(10));
			OutputStream out = peer.getOutputStream();
			new Thread(() -> {
				try {
					out.write(data);
					peer.shutdownOutput();
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}).start();
			byte[] read = new byte[1000];
			for (int at = 0; at < read.length; ) {
				if (connection.ensureAvailable(Math.min(30, read.length - at), 0)) {
					at += connection.readInto(read, at, Math.min(30, read.length - at), (byte) 0);
				}
			}
			assertArrayEquals(data, read);
			assertThrows(IOException.class, () -> {
				while (!connection.ensureAvailable(1, 0)) {
					Thread.sleep(1);
				}
			});
			connection.close(0);
		}
	}

	@Test
	void theProofOfWorkIsTheFirstNonceWhoseHashStartsWithTheZeroBits() throws Exception {
		Buffer challenge = new Buffer(20);
		challenge.writeByte(10, 0);
		challenge.writeString("seed", 0);
		challenge.offset = 0;
		long nonce = Buffer.readLong(new Buffer(new DataTransformer().transform(challenge).data), 0);
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(("seed" + Long.toHexString(nonce)).getBytes("UTF-8"));
		assertEquals(0, hash[0]);
		assertEquals(0, hash[1] & 0xc0);
		ChallengeVerifier verifier = new ChallengeVerifier(null);
		for (long earlier = 0; earlier < nonce; ++earlier) {
			assertFalse(verifier.verify(10, "seed", earlier));
		}
	}
}
