package osrs;

/**
 * The compass sprite, which the clientCode 1339 component draws turned with the camera.
 */
public class SpriteRenderer {
	static Drawable renderer;
}
