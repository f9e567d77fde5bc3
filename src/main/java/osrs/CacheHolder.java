package osrs;

/**
 * The preferences file that the session keys are saved into, and a cache the scene flushes. Also
 * the handler of client-script ops 3800 to 3899, which no file holds the code of.
 */
public class CacheHolder {
	static BufferedFileStream cacheFile;
	static final LruCache cache = new LruCache(64);

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, byte unused) {
		return 2;
	}
}
