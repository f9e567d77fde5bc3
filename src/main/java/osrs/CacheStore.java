package osrs;

/**
 * How far a world entity must turn: the shortest way from its yaw to the yaw it wants, in units of
 * 2048 to the turn.
 */
public class CacheStore {
	static PathWeights lookupWeights(int desiredYaw, int yaw, int dummy) {
		int difference = desiredYaw - yaw & 2047;
		return new PathWeights(difference > 1024 ? 2048 - difference : difference);
	}
}
