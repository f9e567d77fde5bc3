package osrs;

/**
 * The palette of the sprite group last decoded, and the client's clock.
 */
public class SubIndexOffsets {
	static int[] palette;
	static long lastTime;
	static long correction;

	/** The time in milliseconds, which never runs backwards when the system clock does. */
	static synchronized long currentTimeMillis(int dummy) {
		long now = System.currentTimeMillis();
		if (now < lastTime) {
			correction += lastTime - now;
		}
		lastTime = now;
		return now + correction;
	}
}
