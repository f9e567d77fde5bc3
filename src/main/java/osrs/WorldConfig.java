package osrs;

/**
 * Whether the world the client is on is a members world; on a free world members' items lose
 * their members-only params.
 */
public class WorldConfig {
	static boolean membersServer;
}
