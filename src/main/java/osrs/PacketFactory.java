package osrs;

/**
 * Builds the packet that sends a line of chat: a short length, the chat type, the target (255 for
 * none), then the text packed with the shared Huffman code.
 */
public class PacketFactory {
	static OutgoingPacket create(int type, String text, Widget source, int target, short dummy) {
		OutgoingPacket packet = PacketBuilder.createStream(PacketType.chatMessage, client.serverConnection.cipher, (byte) 0);
		packet.packet.writeShort(0, 0);
		int start = packet.packet.offset;
		packet.packet.writeByte(type, 0);
		packet.packet.writeByte(target, 0);
		BufferWriter.writeText(packet.packet, text, 0);
		packet.packet.writeLength(packet.packet.offset - start, 0);
		return packet;
	}
}
