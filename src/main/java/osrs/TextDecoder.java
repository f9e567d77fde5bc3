package osrs;

/**
 * Tidies a name for showing, and stands in for the minimap: the minimap renderer is not rebuilt,
 * so its area is filled black within the minimap's shape.
 */
public class TextDecoder {
	/** Underscores and no-break spaces shown as spaces, the ends trimmed; null when nothing is left. */
	static String decodeText(String text) {
		String decoded = text.replace('_', ' ').replace('\u00a0', ' ').trim();
		return decoded.isEmpty() ? null : decoded;
	}

	static void drawTextOverlay(Widget widget, int x, int y, int slot, byte dummy) {
		IconSprite shape = Widget.getIconSprite(widget, IconType.DEFAULT, false, (byte) -1);
		if (shape != null) {
			ImageDrawer.fill(x, y, 0, shape.starts, shape.lengths);
		}
	}
}
