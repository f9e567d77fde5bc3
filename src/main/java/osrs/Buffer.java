package osrs;

import java.nio.charset.Charset;

import net.runelite.mapping.ObfuscatedName;

/**
 * Bytes read and written at offset, big-endian unless a name says otherwise. Strings are
 * windows-1252 and end with a 0 byte. Where the files call one operation by several names, one
 * body serves them and the other names call it.
 */
@ObfuscatedName("vg")
public class Buffer {
	static final Charset CHARSET = Charset.forName("windows-1252");
	public byte[] data;
	public int offset;

	public Buffer(byte[] data) {
		this.data = data;
	}

	public Buffer(int size) {
		this(new byte[size]);
	}

	public int readUnsignedByte() {
		return this.data[this.offset++] & 255;
	}

	public int readUnsignedByte(int dummy) {
		return this.readUnsignedByte();
	}

	public byte readByte() {
		return this.data[this.offset++];
	}

	public byte readByte(int dummy) {
		return this.readByte();
	}

	public byte readSignedBits(int dummy) {
		return this.readByte();
	}

	public int readSignedByte(int dummy) {
		return this.readByte();
	}

	public int readSigned(int dummy) {
		return this.readByte();
	}

	public int readUnsignedByteAlt(int dummy) {
		return this.readUnsignedByte();
	}

	public int readUnsignedByteSmart(int dummy) {
		return this.readByte();
	}

	public byte readByteVariant(int dummy) {
		return this.readByte();
	}

	public int readUnsignedShort() {
		this.offset += 2;
		return (this.data[this.offset - 2] & 255) << 8 | this.data[this.offset - 1] & 255;
	}

	public int readUnsignedShort(int dummy) {
		return this.readUnsignedShort();
	}

	public int readUShort(int dummy) {
		return this.readUnsignedShort();
	}

	public int readUnsignedShortVariant(int dummy) {
		return this.readUnsignedShort();
	}

	public int readWorld(int dummy) {
		return this.readUnsignedShort();
	}

	public int readParamId(int dummy) {
		return this.readUnsignedShort();
	}

	public int readShort() {
		return (short) this.readUnsignedShort();
	}

	public int readShort(int dummy) {
		return this.readShort();
	}

	public int readShortSigned(int dummy) {
		return this.readShort();
	}

	public int readSmallInt(int dummy) {
		return this.readShort();
	}

	public int readMedium(int dummy) {
		this.offset += 3;
		return (this.data[this.offset - 3] & 255) << 16 | (this.data[this.offset - 2] & 255) << 8 | this.data[this.offset - 1] & 255;
	}

	public int readInt() {
		this.offset += 4;
		return (this.data[this.offset - 4] & 255) << 24 | (this.data[this.offset - 3] & 255) << 16 | (this.data[this.offset - 2] & 255) << 8 | this.data[this.offset - 1] & 255;
	}

	public int readInt(int dummy) {
		return this.readInt();
	}

	public int readValue(int dummy) {
		return this.readInt();
	}

	public int readIntAlt(int dummy) {
		return this.readInt();
	}

	public int readIntInverse(int dummy) {
		return this.readInt();
	}

	public int readIntMixed(int dummy) {
		return this.readInt();
	}

	public int readIntOrdered(int dummy) {
		return this.readInt();
	}

	public int readIntShifted(int dummy) {
		return this.readInt();
	}

	public int readIntVariant(int dummy) {
		return this.readInt();
	}

	public void skipInt(int dummy) {
		this.offset += 4;
	}

	public void skip(int dummy) {
		this.skipInt(dummy);
	}

	public int readIntLE(int dummy) {
		this.offset += 4;
		return (this.data[this.offset - 1] & 255) << 24 | (this.data[this.offset - 2] & 255) << 16 | (this.data[this.offset - 3] & 255) << 8 | this.data[this.offset - 4] & 255;
	}

	/** One byte for 0 to 127, otherwise two bytes with the top bit set. */
	public int readSmart(int dummy) {
		int peek = this.data[this.offset] & 255;
		return peek < 128 ? this.readUnsignedByte() : this.readUnsignedShort() - 32768;
	}

	public int readSmartInt(int dummy) {
		return this.readSmart(dummy);
	}

	public int readUShortSmart() {
		return this.readSmart(0);
	}

	public int readUnsignedSmartAlt(int dummy) {
		return this.readSmart(dummy);
	}

	/** Like readSmart, centred on zero: -64 to 63 in one byte, -16384 to 16383 in two. */
	public int readSignedSmart(int dummy) {
		int peek = this.data[this.offset] & 255;
		return peek < 128 ? this.readUnsignedByte() - 64 : this.readUnsignedShort() - 49152;
	}

	/** The sum of smarts read up to and including the first one below 32767. */
	public int readIncrementalSmart() {
		int total = 0;
		int part;
		while ((part = this.readUShortSmart()) == 32767) {
			total += 32767;
		}
		return total + part;
	}

	/** Two bytes for 0 to 32767, otherwise four bytes with the top bit set. */
	public int readBigSmart(int dummy) {
		return this.data[this.offset] < 0 ? this.readInt() & Integer.MAX_VALUE : this.readUnsignedShort();
	}

	public int readBigSmartAlt(int dummy) {
		return this.readBigSmart(dummy);
	}

	public int readIntSmart(int dummy) {
		return this.readBigSmart(dummy);
	}

	public int readLongSmart(int dummy) {
		return this.readBigSmart(dummy);
	}

	/** readBigSmart, with the two-byte value 32767 standing for -1. */
	public int readNullableLargeSmart(int dummy) {
		if (this.data[this.offset] < 0) {
			return this.readInt() & Integer.MAX_VALUE;
		} else {
			int value = this.readUnsignedShort();
			return value == 32767 ? -1 : value;
		}
	}

	/** Seven bits a byte, most significant first; a set top bit means more bytes follow. */
	public int readVarInt(int dummy) {
		byte part = this.readByte();
		int value = 0;
		while (part < 0) {
			value = (value | part & 127) << 7;
			part = this.readByte();
		}
		return value | part;
	}

	public int readVarLongBE(int dummy) {
		return this.readVarInt(dummy);
	}

	public String readString(int dummy) {
		int start = this.offset;
		while (this.data[this.offset++] != 0) {
		}
		return new String(this.data, start, this.offset - start - 1, CHARSET);
	}

	public void skipValue(int dummy) {
		this.readString(dummy);
	}

	public void readBytes(byte[] destination, int start, int length, int dummy) {
		System.arraycopy(this.data, this.offset, destination, start, length);
		this.offset += length;
	}

	public void writeByte(int value, int dummy) {
		this.data[this.offset++] = (byte) value;
	}

	public void writeBytes(byte[] source, int start, int length) {
		System.arraycopy(source, start, this.data, this.offset, length);
		this.offset += length;
	}

	public void writeBoolean(boolean value, int dummy) {
		this.writeByte(value ? 1 : 0, dummy);
	}

	/** value + 128. */
	public void writeByteAdd(int value, int dummy) {
		this.writeByte(value + 128, dummy);
	}

	public void writeByteA(int value, int dummy) {
		this.writeByteAdd(value, dummy);
	}

	/** -value. */
	public void writeByteNegated(int value, int dummy) {
		this.writeByte(-value, dummy);
	}

	public void writeByteC(int value, int dummy) {
		this.writeByteNegated(value, dummy);
	}

	/** 128 - value. */
	public void writeByteSubtract(int value, int dummy) {
		this.writeByte(128 - value, dummy);
	}

	public void writeShort(int value, int dummy) {
		this.writeByte(value >> 8, dummy);
		this.writeByte(value, dummy);
	}

	public void writeShortLE(int value, int dummy) {
		this.writeByte(value, dummy);
		this.writeByte(value >> 8, dummy);
	}

	public void writeInt(int value, int dummy) {
		this.writeShort(value >> 16, dummy);
		this.writeShort(value, dummy);
	}

	public void writeIntLE(int value, int dummy) {
		this.writeShortLE(value, dummy);
		this.writeShortLE(value >> 16, dummy);
	}

	/** The low half first, each half big-endian. */
	public void writeIntME(int value, int dummy) {
		this.writeShort(value, dummy);
		this.writeShort(value >> 16, dummy);
	}

	/** The high half first, each half little-endian. */
	public void writeIntAlt(int value, int dummy) {
		this.writeShortLE(value >> 16, dummy);
		this.writeShortLE(value, dummy);
	}

	/** The inverse of readSmart. */
	public void writeSmart(int value, int dummy) {
		if (value >= 0 && value < 128) {
			this.writeByte(value, dummy);
		} else {
			this.writeShort(value + 32768, dummy);
		}
	}

	/** The inverse of readVarInt. */
	public void writeVarInt(int value, int dummy) {
		for (int shift = 28; shift > 0; shift -= 7) {
			if ((value & -1 << shift) != 0) {
				this.writeByte(value >>> shift | 128, dummy);
			}
		}
		this.writeByte(value & 127, dummy);
	}

	public void writeString(String value, int dummy) {
		byte[] bytes = value.getBytes(CHARSET);
		this.writeBytes(bytes, 0, bytes.length);
		this.writeByte(0, dummy);
	}

	public void putString(String value, int dummy) {
		this.writeString(value, dummy);
	}

	/** Puts length into the two bytes just before the last length bytes written. */
	public void writeLength(int length, int dummy) {
		this.data[this.offset - length - 2] = (byte) (length >> 8);
		this.data[this.offset - length - 1] = (byte) length;
	}

	public static int readUnsignedByte(Buffer buffer, int dummy) {
		return buffer.readUnsignedByte();
	}

	public static int readUByte(Buffer buffer, int dummy) {
		return buffer.readUnsignedByte();
	}

	public static int getUnsignedByte(Buffer buffer, int dummy) {
		return buffer.readUnsignedByte();
	}

	public static int readSmart(Buffer buffer, int dummy) {
		return buffer.readSmart(dummy);
	}

	public static int readUnsignedSmart(Buffer buffer, int dummy) {
		return buffer.readSmart(dummy);
	}

	public static int readUnsignedShort(Buffer buffer, int dummy) {
		return buffer.readUnsignedShort();
	}

	public static int readId(Buffer buffer, int dummy) {
		return buffer.readUnsignedShort();
	}

	public static long readLong(Buffer buffer, int dummy) {
		return ((long) buffer.readInt() << 32) + ((long) buffer.readInt() & 4294967295L);
	}

	/** Null for a lone 0 byte, otherwise the string that starts there. */
	public static String readStringOrNull(Buffer buffer, int dummy) {
		if (buffer.data[buffer.offset] == 0) {
			++buffer.offset;
			return null;
		} else {
			return buffer.readString(dummy);
		}
	}

	public static String readNullableString(Buffer buffer, int dummy) {
		return readStringOrNull(buffer, dummy);
	}

	public static void writeByte(Buffer buffer, int value, int dummy) {
		buffer.writeByte(value, dummy);
	}

	public static void writeCtrlFlag(Buffer buffer, int value, int dummy) {
		buffer.writeByte(value, dummy);
	}

	public static void writeSmart(Buffer buffer, int value, int dummy) {
		buffer.writeSmart(value, dummy);
	}

	public static void writeString(Buffer buffer, String value, int dummy) {
		buffer.writeString(value, dummy);
	}

	public static void writeLong(Buffer buffer, long value) {
		buffer.writeInt((int) (value >> 32), 0);
		buffer.writeInt((int) value, 0);
	}

	/** Deciphers the whole 8-byte blocks from start to end with XTEA under the four keys. */
	public void xteaDecrypt(int[] keys, int start, int end) {
		int saved = this.offset;
		this.offset = start;
		for (int block = (end - start) / 8; block > 0; --block) {
			int v0 = this.readInt();
			int v1 = this.readInt();
			int sum = 0xC6EF3720;
			for (int round = 0; round < 32; ++round) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
				sum -= 0x9E3779B9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
			}
			this.offset -= 8;
			this.writeInt(v0, 0);
			this.writeInt(v1, 0);
		}
		this.offset = saved;
	}
}
