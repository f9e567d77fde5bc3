package osrs;

/**
 * The gap between this machine's clock and the server's, which trade history ages are taken from.
 */
public class WidgetUtil {
	static long timeOffset;
}
