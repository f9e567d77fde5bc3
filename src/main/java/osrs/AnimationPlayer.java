package osrs;

import java.nio.charset.Charset;

/**
 * The sound of a skeletal animation's frame, and the decoding of chat text. player is the
 * overlay image the players' markers go on.
 */
public class AnimationPlayer {
	static final Charset CHARSET = Charset.forName("windows-1252");
	static Drawable player;

	/** Plays the sound the skeletal sequence has on frame, if any, at the actor's x and y. */
	static void applyFrameRaw(SequenceDefinition sequence, int frame, int x, int y, boolean local, byte dummy) {
		if (sequence.frameShapeMap != null) {
			FrameShape shape = (FrameShape) sequence.frameShapeMap.get(frame);
			if (shape != null) {
				ClientRenderState.queueSoundEffect(shape, x, y, local, 0);
			}
		}
	}

	/** length bytes from offset as Windows-1252 text. */
	static String decodeText(byte[] data, int offset, int length, byte dummy) {
		return new String(data, offset, length, CHARSET);
	}
}
