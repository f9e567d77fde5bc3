package osrs;

/**
 * Reads parts of a widget's click mask.
 */
public class ClickMask {
	/** Bits 11 to 16: what the widget may be used on when it is the target of a click. */
	static int targetFlags(int mask, int dummy) {
		return mask >> 11 & 63;
	}
}
