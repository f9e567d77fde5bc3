package osrs;

/**
 * The model bytes of the second map snapshot.
 */
public class ByteTables {
	static byte[][] modelBytes;
}
