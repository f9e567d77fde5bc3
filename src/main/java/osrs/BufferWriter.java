package osrs;

/**
 * Writes chat text packed with the shared Huffman code, and holds the palette that PaletteBuilder
 * fills.
 */
public class BufferWriter {
	static int[] palette;

	/** The text's length as a smart, then its Windows-1252 bytes packed. */
	static void writeText(Buffer buffer, String text, int dummy) {
		byte[] bytes = text.getBytes(Buffer.CHARSET);
		buffer.writeSmart(bytes.length, 0);
		buffer.offset += TileDataStore.sharedStore.compress(bytes, 0, bytes.length, buffer.data, buffer.offset);
	}
}
