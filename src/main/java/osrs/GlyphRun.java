package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A stretch of a text input's text, and the point its end is drawn at.
 */
@ObfuscatedName("qx")
public class GlyphRun {
	final String text;
	final int endX;
	final int endY;

	GlyphRun(String text, int endX, int endY) {
		this.text = text;
		this.endX = endX;
		this.endY = endY;
	}

	boolean isEmpty(int dummy) {
		return this.text.isEmpty();
	}

	String getString(int dummy) {
		return this.text;
	}

	/** The end point as x (first) and y (second). */
	IntPoint getBounds(int dummy) {
		return new IntPoint(this.endX, this.endY);
	}
}
