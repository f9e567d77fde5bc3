package osrs;

/**
 * The build of the game the client speaks; the start sets it.
 */
public class ClientConfig {
	static int revision;
}
