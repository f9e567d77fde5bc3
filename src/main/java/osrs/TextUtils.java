package osrs;

/**
 * The byte length of a string as the buffers write it, and the characters beside letters and
 * digits that names may hold.
 */
public class TextUtils {
	static final char[] permittedChars = {' ', '\u00a0', '_', '-'};
	static final char[] permittedExtraChars = {'[', ']', '#'};

	/** One byte a character, plus the terminating zero. */
	static int encodedLength(String text, int dummy) {
		return text.length() + 1;
	}
}
