package osrs;

/**
 * The base-37 hash of the local player's name, taken when its appearance arrives.
 */
public class LocalPlayerData {
	static long nameHash;
}
