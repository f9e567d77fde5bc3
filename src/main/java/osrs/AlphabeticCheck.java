package osrs;

/**
 * Character classes of typed text, and the z half of a turn about the vertical axis.
 */
public class AlphabeticCheck {
	static boolean isAlphabetic(char c, int dummy) {
		return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}

	static boolean isAlphanumeric(char c, int dummy) {
		return isAlphabetic(c, dummy) || c >= '0' && c <= '9';
	}

	/** z turned by the angle whose sine and cosine (16.16) are given, paired with x. */
	static int projectY(int x, int z, int sin, int cos, byte dummy) {
		return z * cos - x * sin >> 16;
	}
}
