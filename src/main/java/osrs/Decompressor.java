package osrs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import net.runelite.api.WallObject;
import net.runelite.mapping.ObfuscatedName;

/**
 * A wall on a scene tile, with up to two renderables (a corner has one per side). The static
 * decompress unpacks the cache's containers.
 */
@ObfuscatedName("hu")
public class Decompressor implements WallObject {
	int height;
	int x;
	int y;
	int orientationA;
	int orientationB;
	public ModelUnlit renderable;
	public ModelUnlit renderable2;
	public long tag;
	int flags;

	/** The object's id, which its tag carries. */
	public int getId() {
		return IdentityUtil.getObjectId(this.tag);
	}

	/**
	 * Unpacks a container: a compression byte (0 none, 1 bzip2, 2 gzip), the stored length, for
	 * compressed data the unpacked length, then the data.
	 */
	public static byte[] decompress(byte[] input, int dummy) {
		Buffer buffer = new Buffer(input);
		int type = buffer.readUnsignedByte();
		int length = buffer.readInt();
		if (length < 0 || length > 2000000000) {
			throw new RuntimeException();
		}
		if (type == 0) {
			byte[] data = new byte[length];
			buffer.readBytes(data, 0, length, 0);
			return data;
		}
		int unpackedLength = buffer.readInt();
		if (unpackedLength < 0 || unpackedLength > 2000000000) {
			throw new RuntimeException();
		}
		byte[] data = new byte[unpackedLength];
		if (type == 1) {
			GroupLoader.applyCodec(input, 9, data, 0, length);
		} else {
			try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(input, 9, length))) {
				int total = 0;
				int read;
				while (total < data.length && (read = in.read(data, total, data.length - total)) > 0) {
					total += read;
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return data;
	}
}
