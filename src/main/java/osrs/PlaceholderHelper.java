package osrs;

/**
 * The second half of the fixed-point turn of ScriptState.mixFixedPoint, and the reset of the
 * login state.
 */
public class PlaceholderHelper {
	static int mixFixedPointAlt(int x, int y, int cos, int sin, byte dummy) {
		return y * cos - x * sin >> 16;
	}

	/** Puts the login back at its first step. */
	static void resetLoginState(int dummy) {
		TitleScreen.loginState = 0;
	}
}
