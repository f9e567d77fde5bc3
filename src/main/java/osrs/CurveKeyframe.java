package osrs;

/**
 * A key of an AnimationCurve: its time and value, and its tangents as offsets to the left and to
 * the right.
 */
public class CurveKeyframe {
	float time;
	float value;
	float leftTangentX;
	float leftTangentY;
	float rightTangentX;
	float rightTangentY;
}
