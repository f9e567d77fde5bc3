package osrs;

/**
 * How an AnimationCurve continues before its first key and after its last.
 */
public class CurveExtrapolation implements CollisionFlagSource {
	static final CurveExtrapolation CONSTANT = new CurveExtrapolation(0);
	static final CurveExtrapolation LINEAR = new CurveExtrapolation(1);
	static final CurveExtrapolation CYCLE = new CurveExtrapolation(2);
	static final CurveExtrapolation CYCLE_OFFSET = new CurveExtrapolation(3);
	static final CurveExtrapolation OSCILLATE = new CurveExtrapolation(4);
	final int id;

	CurveExtrapolation(int id) {
		this.id = id;
	}

	@Override
	public int getId(byte dummy) {
		return this.id;
	}
}
