package osrs;

/**
 * Bytes kept somewhere other than a heap array, such as native memory, and handed back as one.
 */
public abstract class ByteStore {
	/** A copy of the bytes kept. */
	abstract byte[] getBytes(int dummy);

	/** Keeps a copy of bytes. */
	abstract void allocate(byte[] bytes, byte dummy);
}
