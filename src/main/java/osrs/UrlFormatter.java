package osrs;

/**
 * The tag that puts the icon of the given index into chat text.
 */
public class UrlFormatter {
	static String format(int index, byte dummy) {
		return "<img=" + index + ">";
	}
}
