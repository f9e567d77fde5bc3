package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A curve through keys, each segment a cubic Bezier from the keys and their tangents, continued
 * outside the keys by the extrapolation modes. The cubic terms hold the segment last set up.
 */
@ObfuscatedName("fb")
public class AnimationCurve {
	CurveKeyframe[] keyframes;
	CurveExtrapolation preExtrapolation = CurveExtrapolation.CONSTANT;
	CurveExtrapolation postExtrapolation = CurveExtrapolation.CONSTANT;
	float cubicTerm;
	float quadraticTerm;
	float linearTerm;
	float constantTerm;

	/** Reads the modes, the key count, then each key's time, value and four tangent values. */
	AnimationCurve(Buffer buffer) {
		CurveExtrapolation[] modes = {CurveExtrapolation.CONSTANT, CurveExtrapolation.LINEAR, CurveExtrapolation.CYCLE, CurveExtrapolation.CYCLE_OFFSET, CurveExtrapolation.OSCILLATE};
		this.preExtrapolation = mode(modes, buffer.readUnsignedByte());
		this.postExtrapolation = mode(modes, buffer.readUnsignedByte());
		this.keyframes = new CurveKeyframe[buffer.readUnsignedShort()];
		for (int i = 0; i < this.keyframes.length; ++i) {
			CurveKeyframe key = new CurveKeyframe();
			key.time = buffer.readUnsignedShort();
			key.value = Float.intBitsToFloat(buffer.readInt());
			key.leftTangentX = Float.intBitsToFloat(buffer.readInt());
			key.leftTangentY = Float.intBitsToFloat(buffer.readInt());
			key.rightTangentX = Float.intBitsToFloat(buffer.readInt());
			key.rightTangentY = Float.intBitsToFloat(buffer.readInt());
			this.keyframes[i] = key;
		}
	}

	static CurveExtrapolation mode(CurveExtrapolation[] modes, int id) {
		CurveExtrapolation mode = (CurveExtrapolation) ClassFactory.findById(modes, id, 0);
		return mode == null ? CurveExtrapolation.CONSTANT : mode;
	}

	int getKeyframeCount(int dummy) {
		return this.keyframes.length;
	}

	/** The curve's value at time, extrapolated outside its keys. */
	float valueAt(float time) {
		if (this.keyframes.length == 0) {
			return 0.0F;
		}
		float start = this.keyframes[0].time;
		float end = this.keyframes[this.keyframes.length - 1].time;
		if (time >= start && time <= end) {
			return CurveEvaluator.evaluate(this, time, (byte) 0);
		}
		return ItemContainerImpl.evaluateWithExtrapolation(this, time, time < start, (byte) 0);
	}
}
