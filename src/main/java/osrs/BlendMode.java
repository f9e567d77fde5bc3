package osrs;

/**
 * How a filled rectangle component is painted: one colour, a gradient from color to colorAlt, or
 * that gradient with its own alpha at each end.
 */
public class BlendMode implements CollisionFlagSource {
	static final BlendMode SOLID = new BlendMode(0);
	static final BlendMode GRADIENT = new BlendMode(1);
	static final BlendMode GRADIENT_ALPHA = new BlendMode(2);
	final int mode;

	BlendMode(int mode) {
		this.mode = mode;
	}

	@Override
	public int getId(byte dummy) {
		return this.mode;
	}
}
