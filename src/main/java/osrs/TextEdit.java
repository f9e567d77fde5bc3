package osrs;

/**
 * The layout a text input takes: the font it is measured in and the width it wraps at.
 */
public class TextEdit {
	Definition font;
	int wrapWidth = Integer.MAX_VALUE;
}
