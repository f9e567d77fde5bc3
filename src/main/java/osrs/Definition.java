package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A bitmap font: a glyph sprite and an advance for each of 256 characters. Text may carry
 * &lt;col=rrggbb&gt; and &lt;/col&gt; tags, and &lt;br&gt; breaks lines in a text box. y is the
 * baseline.
 */
@ObfuscatedName("qe")
public class Definition extends BaseConfig {
	final byte[][] glyphs = new byte[256][];
	final int[] glyphWidths = new int[256];
	final int[] glyphHeights = new int[256];
	final int[] glyphLefts = new int[256];
	final int[] glyphTops = new int[256];
	final int[] advances = new int[256];
	/** The height above the baseline, and the step between lines. */
	public int lineHeight;

	/** A font from the glyph tables Scene.decodeArchive filled, and the advances in metrics. */
	Definition(byte[] metrics) {
		for (int c = 0; c < 256 && c < ArchiveData.entryCount; ++c) {
			this.glyphs[c] = ArchiveData.pixels[c];
			this.glyphWidths[c] = ArchiveData.widths[c];
			this.glyphHeights[c] = SharedState.scratchInts[c];
			this.glyphLefts[c] = ArchiveIds.xOffsets[c];
			this.glyphTops[c] = ArchiveData.yOffsets[c];
			this.advances[c] = metrics != null && c < metrics.length ? metrics[c] & 255 : ArchiveData.widths[c];
		}
		this.lineHeight = metrics != null && metrics.length > 256 ? metrics[256] & 255 : ArchiveData.maxHeight;
	}

	static int charIndex(char c) {
		return c < 256 ? c : '?';
	}

	/** The width of text in pixels, tags left out. */
	public int stringWidth(String text) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (c == '<') {
				int end = text.indexOf('>', i);
				if (end != -1) {
					i = end;
					continue;
				}
			}
			width += this.advances[charIndex(c)];
		}
		return width;
	}

	/** Draws text from x along baseline y, in color, and in shadow (unless -1) one pixel down-right first. */
	public void drawString(String text, int x, int y, int color, int shadow) {
		if (text == null) {
			return;
		}
		if (shadow != -1) {
			this.drawGlyphs(text, x + 1, y + 1, shadow, true);
		}
		this.drawGlyphs(text, x, y, color, false);
	}

	/** Like drawString, but x is where the text ends: it is drawn right-aligned. */
	public void drawStringShadowed(String text, int x, int y, int color, int shadow) {
		this.drawString(text, x - this.stringWidth(text), y, color, shadow);
	}

	void drawGlyphs(String text, int x, int y, int color, boolean fixedColor) {
		int current = color;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (c == '<') {
				int end = text.indexOf('>', i);
				if (end != -1) {
					String tag = text.substring(i + 1, end);
					if (tag.startsWith("col=")) {
						try {
							current = fixedColor ? color : Integer.parseInt(tag.substring(4), 16);
						} catch (NumberFormatException ignored) {
						}
					} else if (tag.equals("/col")) {
						current = color;
					}
					i = end;
					continue;
				}
			}
			int index = charIndex(c);
			byte[] glyph = this.glyphs[index];
			if (glyph != null) {
				int left = x + this.glyphLefts[index];
				int top = y - this.lineHeight + this.glyphTops[index];
				for (int row = 0; row < this.glyphHeights[index]; ++row) {
					for (int column = 0; column < this.glyphWidths[index]; ++column) {
						if (glyph[column + row * this.glyphWidths[index]] != 0) {
							Drawable.plot(left + column, top + row, current == 0 ? 1 : current, 256);
						}
					}
				}
			}
			x += this.advances[index];
		}
	}

	/**
	 * Draws text word-wrapped into the box x, y, width by height; lines are lineHeight apart (the
	 * font's own when 0) with spacing added. xAlign and yAlign: 0 left or top, 1 centre, 2 right
	 * or bottom. Returns the number of lines.
	 */
	public int drawTextBox(String text, int x, int y, int width, int height, int color, int shadow, int xAlign, int yAlign, int lineHeight, int spacing) {
		if (text == null) {
			return 0;
		}
		int step = (lineHeight == 0 ? this.lineHeight : lineHeight) + spacing;
		java.util.List<String> lines = new java.util.ArrayList<>();
		for (String paragraph : text.split("<br>", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : paragraph.split(" ", -1)) {
				String candidate = line.length() == 0 ? word : line + " " + word;
				if (line.length() > 0 && width > 0 && this.stringWidth(candidate) > width) {
					lines.add(line.toString());
					line = new StringBuilder(word);
				} else {
					line = new StringBuilder(candidate);
				}
			}
			lines.add(line.toString());
		}
		int total = step * (lines.size() - 1) + this.lineHeight;
		int baseline = y + this.lineHeight + (yAlign == 1 ? (height - total) / 2 : yAlign == 2 ? height - total : 0);
		for (String line : lines) {
			int lineWidth = this.stringWidth(line);
			int left = x + (xAlign == 1 ? (width - lineWidth) / 2 : xAlign == 2 ? width - lineWidth : 0);
			this.drawString(line, left, baseline, color, shadow);
			baseline += step;
		}
		return lines.size();
	}
}
