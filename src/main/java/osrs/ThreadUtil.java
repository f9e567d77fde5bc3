package osrs;

/**
 * Sleeps the calling thread. A time of zero or less returns at once, and an interrupt ends the
 * sleep early.
 */
public class ThreadUtil {
	static void sleep(long millis) {
		if (millis > 0L) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
			}
		}
	}
}
