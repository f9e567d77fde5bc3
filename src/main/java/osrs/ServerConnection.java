package osrs;

import java.io.IOException;

/**
 * The connection to the game server once logged in: the cipher that hides outgoing opcodes, the
 * packets waiting to be written, and the packet being read, whose opcode is hidden by the cipher
 * of the packet buffer and whose length the decoders read.
 */
public class ServerConnection {
	/**
	 * The size of each server packet by its opcode: a fixed size, or -1 and -2 where a byte or a
	 * short before the payload gives it. 0 the reflection check; interfaces: 1 open the root, 2 open
	 * one into a component, 3 close that, 4 set a component's text, 5 its hidden flag, 6 its
	 * position, 7 fill an item container; 8 and 9 set a player variable; social: 10 the friend list,
	 * 11 the ignore list, 12 the friends chat, 13 a member of it, 14 clan settings, 15 a chat line;
	 * 16 the trade history; world: 17 the map region.
	 */
	static final int[] packetSizes = {-2, 2, 7, 4, -2, 5, 8, -2, 3, 6, -2, -2, -2, -2, -2, -2, -2, -2, 6, 4, 7, 9, 5, -2, -2, -2, 5, 4};
	Cipher cipher;
	ByteStreamBase stream;
	final Buffer outgoing = new Buffer(40000);
	final BitBuffer packet = new BitBuffer(65536);
	/** The opcode of the packet being read, or -1 before its first byte is here. */
	int opcode = -1;
	int packetLength;

	/**
	 * Reads the next packet into the packet buffer, at its start; false while its bytes are not
	 * all here. An opcode with no size is a broken stream.
	 */
	boolean readPacket() throws IOException {
		if (this.opcode == -1) {
			if (!this.stream.ensureAvailable(1, 0)) {
				return false;
			}

			this.opcode = this.stream.readByte(0) - this.packet.cipher.nextInt() & 255;
			if (this.opcode >= packetSizes.length) {
				throw new IOException("unknown packet " + this.opcode);
			}

			this.packetLength = packetSizes[this.opcode];
		}

		if (this.packetLength == -1) {
			if (!this.stream.ensureAvailable(1, 0)) {
				return false;
			}

			this.packetLength = this.stream.readByte(0);
		} else if (this.packetLength == -2) {
			if (!this.stream.ensureAvailable(2, 0)) {
				return false;
			}

			this.packetLength = this.stream.readByte(0) << 8 | this.stream.readByte(0);
		}

		if (!this.stream.ensureAvailable(this.packetLength, 0)) {
			return false;
		}

		this.stream.readInto(this.packet.data, 0, this.packetLength, (byte) 0);
		this.packet.offset = 0;
		return true;
	}

	/** Queues the packet's bytes, written at the next flush, and gives the packet back to its pool. */
	void sendPacket(OutgoingPacket packet, int dummy) {
		if (this.outgoing.offset + packet.packet.offset > this.outgoing.data.length) {
			this.flush();
		}

		System.arraycopy(packet.packet.data, 0, this.outgoing.data, this.outgoing.offset, packet.packet.offset);
		this.outgoing.offset += packet.packet.offset;
		packet.returnToPool(0);
	}

	/** Writes what is queued; a failed write drops the connection. */
	void flush() {
		if (this.stream != null && this.outgoing.offset > 0) {
			try {
				this.stream.writeFrom(this.outgoing.data, 0, this.outgoing.offset, 0);
			} catch (IOException e) {
				this.disconnect(0);
			}
		}

		this.outgoing.offset = 0;
	}

	void disconnect(int dummy) {
		if (this.stream != null) {
			this.stream.close(0);
			this.stream = null;
		}

		this.outgoing.offset = 0;
	}
}
