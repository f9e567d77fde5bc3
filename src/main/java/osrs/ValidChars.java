package osrs;

/**
 * The characters of Windows-1252 between 128 and 159, which chat may hold besides Latin-1.
 */
public class ValidChars {
	static final char[] extraChars;

	static {
		StringBuilder chars = new StringBuilder();
		for (int b = 128; b < 160; ++b) {
			char c = new String(new byte[]{(byte) b}, Buffer.CHARSET).charAt(0);
			if (c != '\ufffd' && c != b) {
				chars.append(c);
			}
		}

		extraChars = chars.toString().toCharArray();
	}
}
