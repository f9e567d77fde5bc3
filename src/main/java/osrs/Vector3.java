package osrs;

/**
 * Three floats: a scale or a translation of a matrix draw.
 */
public class Vector3 {
	final float x;
	final float y;
	final float z;

	Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
