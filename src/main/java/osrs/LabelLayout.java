package osrs;

/**
 * Draws a text input's text: the box, scroll, caret and selection that drawTextEditor sets, the
 * colours that drawTextEditorCursor sets, then the text itself with drawLabel. The selection is
 * shown as a band of the second colour, or of the text colour when that is -1, behind the text;
 * the caret is a one pixel line.
 */
public class LabelLayout {
	int x;
	int y;
	int width;
	int height;
	int scrollX;
	int scrollY;
	int cursor;
	int selectionEnd;
	boolean caretVisible;
	int textColor;
	int selectionColor;

	void drawTextEditor(int x, int y, int width, int height, int scrollX, int scrollY, int cursor, int selectionEnd, boolean caretVisible, byte dummy) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.scrollX = scrollX;
		this.scrollY = scrollY;
		this.cursor = cursor;
		this.selectionEnd = selectionEnd;
		this.caretVisible = caretVisible;
	}

	void drawTextEditorCursor(int textColor, int selectionColor, int unusedX, int unusedY, int dummy) {
		this.textColor = textColor;
		this.selectionColor = selectionColor == -1 ? textColor : selectionColor;
	}

	static void drawLabel(LabelLayout layout, Font2 text, Definition font, int dummy) {
		String value = text.getText((byte) 0);
		int baseX = layout.x - layout.scrollX;
		int baseY = layout.y - layout.scrollY + font.lineHeight;
		ImageDrawer.setClipBounds(layout.x, layout.y, layout.x + layout.width, layout.y + layout.height);
		int cursor = Math.max(0, Math.min(layout.cursor, value.length()));
		int end = Math.max(0, Math.min(layout.selectionEnd, value.length()));
		if (end != cursor) {
			int from = font.stringWidth(value.substring(0, Math.min(cursor, end)));
			int to = font.stringWidth(value.substring(0, Math.max(cursor, end)));
			ImageDrawer.fillRect(baseX + from, baseY - font.lineHeight, to - from, font.lineHeight + 2, layout.selectionColor);
		}

		font.drawString(value, baseX, baseY, layout.textColor, -1);
		if (layout.caretVisible) {
			ImageDrawer.fillRect(baseX + font.stringWidth(value.substring(0, cursor)), baseY - font.lineHeight, 1, font.lineHeight + 2, layout.textColor);
		}
	}
}
