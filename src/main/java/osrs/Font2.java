package osrs;

import java.util.ArrayList;
import java.util.List;
import net.runelite.mapping.ObfuscatedName;

/**
 * The text of a text input laid out in lines: word-wrapped at wrapWidth pixels (new lines at
 * '\n'), measured in its font (8 pixels a character without one), at most capacity lines, and
 * aligned in the view horizontally and vertically (0 start, 1 centre, 2 end).
 */
@ObfuscatedName("qd")
public class Font2 {
	final StringBuilder text = new StringBuilder();
	Definition font;
	int flags;
	int wrapWidth = Integer.MAX_VALUE;
	int capacity = Integer.MAX_VALUE;
	int lineHeight = 12;
	int alignX;
	int alignY;
	/** The index each laid-out line starts at, and where the text ends. */
	List<Integer> lineStarts = new ArrayList<>();

	Font2() {
		this.layout();
	}

	int charWidth(char c) {
		return this.font == null ? 8 : this.font.advances[Definition.charIndex(c)];
	}

	int width(int start, int end) {
		int width = 0;
		for (int i = start; i < end; ++i) {
			width += this.charWidth(this.text.charAt(i));
		}
		return width;
	}

	/** Breaks the text into lines: at each new line, and before a word that would pass wrapWidth. */
	void layout() {
		this.lineStarts = new ArrayList<>();
		this.lineStarts.add(0);
		int lineStart = 0;
		int lastBreak = -1;
		for (int i = 0; i < this.text.length(); ++i) {
			char c = this.text.charAt(i);
			if (c == '\n') {
				lineStart = i + 1;
				this.lineStarts.add(lineStart);
				lastBreak = -1;
				continue;
			}
			if (c == ' ') {
				lastBreak = i + 1;
			}
			if (this.width(lineStart, i + 1) > this.wrapWidth && i > lineStart) {
				lineStart = lastBreak > lineStart ? lastBreak : i;
				this.lineStarts.add(lineStart);
				lastBreak = -1;
			}
		}
	}

	int lineOf(int index) {
		int line = 0;
		while (line + 1 < this.lineStarts.size() && this.lineStarts.get(line + 1) <= index) {
			++line;
		}
		return line;
	}

	int lineEnd(int line) {
		int end = line + 1 < this.lineStarts.size() ? this.lineStarts.get(line + 1) : this.text.length();
		return end > this.lineStarts.get(line) && end <= this.text.length() && end > 0 && this.text.charAt(end - 1) == '\n' ? end - 1 : end;
	}

	String getText(byte dummy) {
		return this.text.toString();
	}

	void setText(String value, int dummy) {
		this.text.setLength(0);
		this.text.append(value);
		this.layout();
	}

	int getLength(byte dummy) {
		return this.text.length();
	}

	IntParam getCharAt(int index, int dummy) {
		return new IntParam(this.text.charAt(index));
	}

	void setFlag(int flag, int dummy) {
		this.flags = flag;
	}

	/** The wrap width in pixels. */
	void setLength(int width, byte dummy) {
		this.wrapWidth = width;
		this.layout();
	}

	int getLengthLimit(int dummy) {
		return this.wrapWidth;
	}

	/** The most lines the text may have. */
	void insertAt(int lines, int dummy) {
		this.capacity = lines;
	}

	int getCapacity(int dummy) {
		return this.capacity;
	}

	void setValue(int lineHeight, int dummy) {
		this.lineHeight = lineHeight;
	}

	int getLineHeight(int dummy) {
		return this.font == null ? this.lineHeight : Math.max(this.lineHeight, this.font.lineHeight);
	}

	int getLineCount(byte dummy) {
		return this.lineStarts.size();
	}

	int getSize(short dummy) {
		return this.getLineCount((byte) 0);
	}

	int getMaxRows(int dummy) {
		return this.getLineCount((byte) 0);
	}

	/** The width of the widest line. */
	int getMaxX(int dummy) {
		int max = 0;
		for (int line = 0; line < this.lineStarts.size(); ++line) {
			max = Math.max(max, this.width(this.lineStarts.get(line), this.lineEnd(line)));
		}
		return max;
	}

	int getMaxY(byte dummy) {
		return this.getLineCount((byte) 0) * this.getLineHeight(0);
	}

	/** Sets the alignment; true when it changed. */
	boolean isValid(int x, int y, int dummy) {
		boolean changed = this.alignX != x || this.alignY != y;
		this.alignX = x;
		this.alignY = y;
		return changed;
	}

	/** Where the text starts across a view width wide. */
	int getColumnAt(int width, byte dummy) {
		return Math.max(0, width - this.getMaxX(0)) * this.alignX / 2;
	}

	int getRowAt(int height, int dummy) {
		return Math.max(0, height - this.getMaxY((byte) 0)) * this.alignY / 2;
	}

	/** The index lines lines below (above, when negative) index, at the same x. */
	int clampIndex(int index, int lines, int dummy) {
		int line = this.lineOf(index);
		int x = this.width(this.lineStarts.get(line), Math.min(index, this.text.length()));
		int target = Math.max(0, Math.min(this.lineStarts.size() - 1, line + lines));
		return this.indexInLine(target, x);
	}

	int indexInLine(int line, int x) {
		int start = this.lineStarts.get(line);
		int end = this.lineEnd(line);
		int position = 0;
		for (int i = start; i < end; ++i) {
			int width = this.charWidth(this.text.charAt(i));
			if (x < position + width / 2) {
				return i;
			}
			position += width;
		}
		return end;
	}

	/** The index nearest the point x, y of the laid-out text. */
	int getIndexAt(int x, int y, int dummy) {
		int line = Math.max(0, Math.min(this.lineStarts.size() - 1, y / this.getLineHeight(0)));
		return this.indexInLine(line, x);
	}

	/** The text from start to end (either way round), and where its end is drawn. */
	GlyphRun getGlyphRun(int start, int end, byte dummy) {
		int from = Math.max(0, Math.min(Math.min(start, end), this.text.length()));
		int to = Math.max(0, Math.min(Math.max(start, end), this.text.length()));
		int line = this.lineOf(to);
		return new GlyphRun(this.text.substring(from, to), this.width(this.lineStarts.get(line), to), line * this.getLineHeight(0));
	}

	/** Inserts c at index, unless the line it goes on would pass limit pixels. */
	EditResult insertChar(char c, int index, int limit, int dummy) {
		return this.insertText(String.valueOf(c), index, limit, dummy);
	}

	EditResult insertText(String value, int index, int limit, int dummy) {
		int at = Math.max(0, Math.min(index, this.text.length()));
		this.text.insert(at, value);
		this.layout();
		if (limit != Integer.MAX_VALUE && this.getMaxX(0) > limit) {
			this.text.delete(at, at + value.length());
			this.layout();
			return new EditResult(at);
		}
		return new EditResult(at + value.length());
	}

	/** Removes start to end; the index the cursor goes to. */
	int removeRange(int start, int end, int dummy) {
		int from = Math.max(0, Math.min(Math.min(start, end), this.text.length()));
		int to = Math.max(0, Math.min(Math.max(start, end), this.text.length()));
		this.text.delete(from, to);
		this.layout();
		return from;
	}

	static int removeAt(Font2 text, int index, int dummy) {
		return text.removeRange(index, index + 1, dummy);
	}

	/** Keeps the first length characters. */
	static void setEntry(Font2 text, int length, int dummy) {
		if (length < text.text.length()) {
			text.removeRange(Math.max(0, length), text.text.length(), dummy);
		}
	}

	/** Takes the font and wrap width the edit carries. */
	static void applyEdits(Font2 text, TextEdit edit, byte dummy) {
		text.font = edit.font;
		text.wrapWidth = edit.wrapWidth;
		text.layout();
	}

	/** Whether there is any text to show. */
	static boolean isValidText(Font2 text, short dummy) {
		return text.text.length() > 0;
	}
}
