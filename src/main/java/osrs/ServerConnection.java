package osrs;

import java.io.IOException;

/**
 * The connection to the game server once logged in: the cipher that hides outgoing opcodes, the
 * packets waiting to be written, and the length of the packet being read.
 */
public class ServerConnection {
	Cipher cipher;
	ByteStreamBase stream;
	final Buffer outgoing = new Buffer(40000);
	int packetLength;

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
