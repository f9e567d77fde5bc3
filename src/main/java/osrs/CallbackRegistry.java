package osrs;

import java.util.ArrayList;

/**
 * The music lists: songs whose patches are still to load, songs playing, songs queued to play
 * and songs to be released, and the requests still running. callbacks are the components laid
 * out by DisplayLayout.
 */
public class CallbackRegistry {
	static ArrayList pendingSongs = new ArrayList();
	static ArrayList activeSongs = new ArrayList();
	static ArrayList queuedMessages = new ArrayList();
	static ArrayList pendingReleases = new ArrayList();
	static ArrayList activeRequests = new ArrayList();
	static ArrayList callbacks = new ArrayList();
}
