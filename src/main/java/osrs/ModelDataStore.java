package osrs;

/**
 * The model bytes of the first map snapshot, and the HTTP client that remote sprites would come
 * through.
 */
public class ModelDataStore {
	static byte[][] modelBytes;
	static HttpClient store;
}
