package osrs;

/**
 * Whether sound plays in stereo.
 */
public class AudioSettings {
	static boolean stereo;
}
