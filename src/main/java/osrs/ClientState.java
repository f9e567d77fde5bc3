package osrs;

/**
 * Holds the friend and ignore lists of the player logged in, for the checks that run on names.
 */
public class ClientState {
	static FriendSystem instance;
}
