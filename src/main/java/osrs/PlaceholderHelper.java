package osrs;

/**
 * The second half of the fixed-point turn of ScriptState.mixFixedPoint, and the reset of the
 * login state.
 */
public class PlaceholderHelper {
	static int mixFixedPointAlt(int x, int y, int cos, int sin, byte dummy) {
		return y * cos - x * sin >> 16;
	}
}
