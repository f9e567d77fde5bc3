package osrs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class BufferTest {
	@Test
	void fixedWidthValuesRoundTripAtTheirEdges() {
		Buffer out = new Buffer(64);
		out.writeByte(-128, 0);
		out.writeByte(255, 0);
		out.writeShort(65535, 0);
		out.writeShort(-32768, 0);
		out.writeInt(Integer.MIN_VALUE, 0);
		out.writeIntLE(0x01020304, 0);
		Buffer.writeLong(out, Long.MIN_VALUE);
		Buffer.writeLong(out, -2L);
		out.writeBoolean(true, 0);

		Buffer in = new Buffer(out.data);
		assertEquals(-128, in.readByte());
		assertEquals(255, Buffer.readUnsignedByte(in, 0));
		assertEquals(65535, in.readUnsignedShort());
		assertEquals(-32768, in.readShort());
		assertEquals(Integer.MIN_VALUE, in.readInt(0));
		assertEquals(0x01020304, in.readIntLE(0));
		assertEquals(Long.MIN_VALUE, Buffer.readLong(in, 0));
		assertEquals(-2L, Buffer.readLong(in, 0));
		assertEquals(1, in.readUnsignedByte());
		assertEquals(out.offset, in.offset);
	}

	@Test
	void variableLengthValuesRoundTripAcrossTheirWidthChanges() {
		int[] smarts = {0, 127, 128, 32767};
		int[] varInts = {0, 127, 128, 16383, 16384, Integer.MAX_VALUE, -1};
		Buffer out = new Buffer(64);
		for (int value : smarts) {
			Buffer.writeSmart(out, value, 0);
		}
		for (int value : varInts) {
			out.writeVarInt(value, 0);
		}
		Buffer in = new Buffer(out.data);
		for (int value : smarts) {
			assertEquals(value, in.readSmart(0));
		}
		for (int value : varInts) {
			assertEquals(value, in.readVarInt(0));
		}
		assertEquals(out.offset, in.offset);

		// Two-byte forms of readBigSmart and its nullable and incremental relatives.
		Buffer big = new Buffer(new byte[] {127, -1, -128, 0, 0, 0, 127, -1, -1, -1, -1, -1, -1, -1, 5});
		assertEquals(32767, big.readBigSmart(0));
		assertEquals(0, big.readBigSmart(0));
		assertEquals(-1, big.readNullableLargeSmart(0));
		assertEquals(Integer.MAX_VALUE, big.readNullableLargeSmart(0));
		assertEquals(32767 + 5, big.readIncrementalSmart());
		Buffer signed = new Buffer(new byte[] {0, 127, -128, 0});
		assertEquals(-64, signed.readSignedSmart(0));
		assertEquals(63, signed.readSignedSmart(0));
		assertEquals(-16384, signed.readSignedSmart(0));
	}

	@Test
	void stringsAreWindows1252AndZeroTerminated() {
		Buffer out = new Buffer(32);
		out.writeString("\u20acab\u00e9", 0);
		out.putString("", 0);
		Buffer.writeByte(out, 0, 0);
		out.writeString("x", 0);
		assertArrayEquals(new byte[] {-128, 'a', 'b', -23, 0, 0, 0, 'x', 0}, java.util.Arrays.copyOf(out.data, out.offset));

		Buffer in = new Buffer(out.data);
		assertEquals("\u20acab\u00e9", in.readString(0));
		assertEquals("", in.readString(0));
		assertNull(Buffer.readStringOrNull(in, 0));
		assertEquals("x", Buffer.readNullableString(in, 0));
	}

	@Test
	void packetByteOrdersAndTransformsAndTheLengthPrefix() {
		Buffer out = new Buffer(32);
		out.writeIntME(0x01020304, 0);
		out.writeIntAlt(0x01020304, 0);
		out.writeShortLE(0x0102, 0);
		out.writeByteA(1, 0);
		out.writeByteC(1, 0);
		out.writeByteSubtract(1, 0);
		out.writeShort(0, 0);
		int start = out.offset;
		out.writeString("abc", 0);
		out.writeLength(out.offset - start, 0);
		assertArrayEquals(new byte[] {3, 4, 1, 2, 2, 1, 4, 3, 2, 1, -127, -1, 127, 0, 4, 'a', 'b', 'c', 0},
			java.util.Arrays.copyOf(out.data, out.offset));
	}

	@Test
	void longCodecRoundTripsThroughTheBuffer() {
		LongSerializer codec = new LongSerializer();
		Buffer out = new Buffer(16);
		codec.encode(Long.MAX_VALUE, out, 0);
		codec.encode(-1L, out, 0);
		Buffer in = new Buffer(out.data);
		assertEquals(Long.MAX_VALUE, codec.decode(in, 0));
		assertEquals(-1L, codec.decode(in, 0));
	}

	@Test
	void bitAccessReadsMostSignificantBitFirstAcrossBytes() {
		BitBuffer buffer = new BitBuffer(4);
		buffer.data = new byte[] {(byte) 0b10110011, (byte) 0b11110000, 7, 0};
		buffer.offset = 0;
		buffer.startBitAccess();
		assertEquals(0b101, buffer.readBits(3, 0));
		assertEquals(0b1001111, buffer.readBits(7, 0));
		assertEquals(22, buffer.bitsRemaining(4, 0));
		buffer.endBitAccess(0);
		assertEquals(2, buffer.offset);
		assertEquals(7, buffer.readUnsignedByte());
	}

	@Test
	void opcodesAreMixedWithTheKeystreamBothEndsShare() {
		int[] seed = {1, 2, 3, 4};
		Cipher ours = new Cipher(seed);
		Cipher theirs = new Cipher(seed);
		BitBuffer packet = new BitBuffer(4);
		packet.writeKey(ours, 0);
		packet.writeOpcode(200, 0);
		packet.writeOpcode(7, 0);
		assertEquals(200, packet.data[0] - theirs.nextInt() & 255);
		assertEquals(7, packet.data[1] - theirs.nextInt() & 255);
	}

	@Test
	void theKeystreamMatchesTheIsaacReferenceForAZeroSeed() {
		Cipher cipher = new Cipher(new int[256]);
		for (int i = 0; i < 256; i++) {
			cipher.nextInt();
		}
		int[] second = new int[256];
		for (int i = 255; i >= 0; i--) {
			second[i] = cipher.nextInt();
		}
		assertArrayEquals(new int[] {0xf650e4c8, 0xe448e96d, 0x98db2fb4, 0xf5fad54f}, java.util.Arrays.copyOf(second, 4));
	}
}
