package osrs;

/**
 * The logo the title screen shows, picked by the world's type.
 */
public class Font3 {
	static Drawable logoSprite;
}
