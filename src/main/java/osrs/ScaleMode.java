package osrs;

/**
 * The five modes a player variable picks by id for each of the two scale settings, and the right
 * half of the title screen's background.
 */
public class ScaleMode implements CollisionFlagSource {
	static final ScaleMode defaultMode = new ScaleMode(0);
	static final ScaleMode secondMode = new ScaleMode(1);
	static final ScaleMode thirdMode = new ScaleMode(2);
	static final ScaleMode fourthMode = new ScaleMode(3);
	static final ScaleMode fifthMode = new ScaleMode(4);
	static Drawable scaleDrawable;
	final int id;

	ScaleMode(int id) {
		this.id = id;
	}

	@Override
	public int getId(byte dummy) {
		return this.id;
	}
}
