package osrs;

/**
 * The metrics of a text input's font, which its widget sets on first use. styleDrawer is the
 * title screen's fire, which the clientCode 1402 component draws.
 */
public class FontMetrics {
	static FireEffect styleDrawer;
	Definition font;

	/** The width of value written in decimal. */
	int getTextWidth(int value, byte dummy) {
		return this.font == null ? 0 : this.font.stringWidth(Integer.toString(value));
	}

	int getCharWidth(char c, int dummy) {
		return this.font == null ? 0 : this.font.advances[Definition.charIndex(c)];
	}
}
