package osrs;

/**
 * The value of an AnimationCurve at a time within its keys.
 */
public class CurveEvaluator {
	/**
	 * Finds the segment holding time, solves its x cubic for the Bezier parameter (the keys'
	 * times and tangent ends as control points), then reads its y cubic there.
	 */
	static float evaluate(AnimationCurve curve, float time, byte dummy) {
		CurveKeyframe[] keys = curve.keyframes;
		int segment = 0;
		while (segment < keys.length - 2 && time > keys[segment + 1].time) {
			++segment;
		}
		CurveKeyframe from = keys[segment];
		CurveKeyframe to = keys[Math.min(segment + 1, keys.length - 1)];
		if (to.time <= from.time) {
			return from.value;
		}
		ClanManager.setCubicCoefficients(from.time, from.time + from.rightTangentX, to.time - to.leftTangentX, to.time, curve, 0);
		float t = (time - from.time) / (to.time - from.time);
		for (int step = 0; step < 8; ++step) {
			float x = ((curve.cubicTerm * t + curve.quadraticTerm) * t + curve.linearTerm) * t + curve.constantTerm - time;
			float slope = (3.0F * curve.cubicTerm * t + 2.0F * curve.quadraticTerm) * t + curve.linearTerm;
			if (slope == 0.0F) {
				break;
			}
			t = Math.max(0.0F, Math.min(1.0F, t - x / slope));
		}
		ClanManager.setCubicCoefficients(from.value, from.value + from.rightTangentY, to.value - to.leftTangentY, to.value, curve, 0);
		return ((curve.cubicTerm * t + curve.quadraticTerm) * t + curve.linearTerm) * t + curve.constantTerm;
	}
}
