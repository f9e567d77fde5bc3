package osrs;

/**
 * The draw distance: models whose nearest point lies beyond it are not drawn.
 */
public class Draw2D {
	static int farPlane = 3500;

	static int getFarPlane() {
		return farPlane;
	}
}
