package osrs;

/**
 * The child index of the widget whose target op is selected, sent with the op.
 */
public class ClientConstants {
	static int sessionToken;
}
