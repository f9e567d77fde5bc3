package osrs;

/**
 * Moves the client to another game state, such as 40 when the connection is lost.
 */
public class ClientUtils {
	static void clearCache(int state, byte dummy) {
		client.gameState = state;
	}
}
