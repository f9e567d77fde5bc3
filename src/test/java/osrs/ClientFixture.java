package osrs;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import net.runelite.api.hooks.Callbacks;

/**
 * A client started the way the host starts it, then logged in as "Me": the events the callbacks
 * receive are kept, the packets sent are written to memory, and what the server sends is read from
 * memory; both ciphers have zero seeds.
 */
final class ClientFixture {
	static final List<Object> posted = Collections.synchronizedList(new ArrayList<>());
	static final ByteArrayOutputStream sent = new ByteArrayOutputStream();
	static byte[] received = new byte[0];
	static int readOffset;
	static Cipher serverCipher;
	static client game;

	static synchronized client start() throws Exception {
		if (game == null) {
			System.setProperty("osrs.home", Files.createTempDirectory("osrs").toString());
			game = new client();
			game.setCallbacks((Callbacks) Proxy.newProxyInstance(ClientFixture.class.getClassLoader(), new Class<?>[] {Callbacks.class}, (proxy, method, args) -> {
				if (method.getName().startsWith("post") || method.getName().equals("error")) {
					posted.add(args[args.length - 1]);
				}
				return args != null && args.length == 1 && args[0] instanceof java.awt.event.MouseEvent ? args[0] : null;
			}));
			game.init();
		}
		Client.client = game;
		client.serverConnection.cipher = new Cipher(new int[4]);
		client.serverConnection.packet.writeKey(new Cipher(new int[4]), 0);
		client.serverConnection.opcode = -1;
		received = new byte[0];
		readOffset = 0;
		serverCipher = new Cipher(new int[4]);
		client.serverConnection.stream = new ByteStreamBase() {
			@Override
			public boolean ensureAvailable(int count, int dummy) {
				return this.available(dummy) >= count;
			}

			@Override
			public int available(int dummy) {
				return received.length - readOffset;
			}

			@Override
			public void close(int dummy) {
			}

			@Override
			public int readInto(byte[] dest, int offset, int length, byte dummy) {
				System.arraycopy(received, readOffset, dest, offset, length);
				readOffset += length;
				return length;
			}

			@Override
			public void writeFrom(byte[] src, int offset, int length, int dummy) {
				sent.write(src, offset, length);
			}

			@Override
			public int readByte(int dummy) {
				return readOffset < received.length ? received[readOffset++] & 255 : -1;
			}
		};
		CurrentWidgetHolder.localPlayer = new RsPlayer();
		CurrentWidgetHolder.localPlayer.username = new Username("Me", DefinitionLoader2.soundCache);
		client.serverConnection.outgoing.offset = 0;
		posted.clear();
		sent.reset();
		return game;
	}

	/** A mouse event through the canvas listener, then a cycle of the loop. */
	static void mouse(int id, int x, int y, int button) {
		MouseEvent event = new MouseEvent(game.canvas, id, 0, button == 3 ? InputEvent.META_DOWN_MASK : 0, x, y, 1, false, button);
		if (id == MouseEvent.MOUSE_PRESSED) {
			DefinitionLoader.instance.mousePressed(event);
		} else if (id == MouseEvent.MOUSE_RELEASED) {
			DefinitionLoader.instance.mouseReleased(event);
		} else {
			DefinitionLoader.instance.mouseMoved(event);
		}
		game.doCycle();
	}

	/** The pointer moved to the point, pressed and released there, a cycle each. */
	static void click(int x, int y, int button) {
		mouse(MouseEvent.MOUSE_MOVED, x, y, 0);
		mouse(MouseEvent.MOUSE_PRESSED, x, y, button);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, button);
	}

	/** Bytes that the server sends next. */
	static void receive(byte[] bytes) {
		byte[] joined = Arrays.copyOf(received, received.length + bytes.length);
		System.arraycopy(bytes, 0, joined, received.length, bytes.length);
		received = joined;
	}

	/** A server packet with the payload written so far, framed by the size the client's table gives. */
	static void receive(int opcode, Buffer payload) {
		int size = ServerConnection.packetSizes[opcode];
		Buffer packet = new Buffer(payload.offset + 3);
		packet.writeByte(opcode + serverCipher.nextInt(), 0);
		if (size == -1) {
			packet.writeByte(payload.offset, 0);
		} else if (size == -2) {
			packet.writeShort(payload.offset, 0);
		}
		packet.writeBytes(payload.data, 0, payload.offset);
		receive(Arrays.copyOf(packet.data, packet.offset));
	}

	/** The bytes sent since the start. */
	static byte[] sentBytes() {
		client.serverConnection.flush();
		return sent.toByteArray();
	}

	/** The opcode a packet's first byte carries, given how many opcodes went before it. */
	static int opcode(byte first, int packetsBefore) {
		Cipher keys = new Cipher(new int[4]);
		for (int i = 0; i < packetsBefore; ++i) {
			keys.nextInt();
		}
		return first - keys.nextInt() & 255;
	}

	/** A font of 256 glyphs, each 6 wide and 8 high with the left column set, advancing 7. */
	static Definition font() {
		ArchiveData.entryCount = 256;
		ArchiveData.maxHeight = 8;
		ArchiveData.widths = new int[256];
		ArchiveData.yOffsets = new int[256];
		ArchiveData.pixels = new byte[256][];
		ArchiveIds.xOffsets = new int[256];
		SharedState.scratchInts = new int[256];
		byte[] metrics = new byte[257];
		for (int c = 0; c < 256; ++c) {
			ArchiveData.widths[c] = 6;
			SharedState.scratchInts[c] = 8;
			ArchiveData.pixels[c] = new byte[48];
			for (int y = 0; y < 8; ++y) {
				ArchiveData.pixels[c][y * 6] = 1;
			}
			metrics[c] = 7;
		}
		metrics[256] = 10;
		return ScriptResultFactory.create(metrics, 0);
	}

	/** The chat lines of a type, newest first. */
	static List<String> chat(int type) {
		List<String> lines = new ArrayList<>();
		ChatLineBuffer buffer = (ChatLineBuffer) ChatLineStore.buffers.get(type);
		for (int i = 0; buffer != null && i < buffer.count; ++i) {
			lines.add(buffer.lines[i].text);
		}
		return lines;
	}
}
