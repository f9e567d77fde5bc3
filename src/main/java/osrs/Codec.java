package osrs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * The cache's bzip2 blocks, which are stored without the "BZh1" stream header.
 */
public class Codec {
	/** Decodes len bytes of src from srcOffset into dest from destOffset; returns the count. */
	static int decode(byte[] src, int srcOffset, byte[] dest, int destOffset, int len) {
		byte[] stream = new byte[len + 4];
		stream[0] = 'B';
		stream[1] = 'Z';
		stream[2] = 'h';
		stream[3] = '1';
		System.arraycopy(src, srcOffset, stream, 4, len);
		try (InputStream in = new BZip2CompressorInputStream(new ByteArrayInputStream(stream))) {
			int total = 0;
			int read;
			while (destOffset + total < dest.length && (read = in.read(dest, destOffset + total, dest.length - destOffset - total)) > 0) {
				total += read;
			}
			return total;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
