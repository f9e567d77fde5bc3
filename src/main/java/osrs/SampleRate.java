package osrs;

/**
 * The rate sound plays at, in samples a second.
 */
public class SampleRate {
	static int rate = 22050;
}
