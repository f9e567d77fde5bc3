package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A bone of a skeleton: its parent (a negative index for none) and the transform that
 * ModelLoader.renderPart last worked out for it, kept under the animation's id.
 */
@ObfuscatedName("fm")
public class AnimationPart {
	final int skeletonId;
	int parentIndex;
	AnimationPart parent;
	final ColorUtil matrix = new ColorUtil();
	int slot = -1;

	AnimationPart(int skeletonId, Buffer buffer, boolean unused) {
		this.skeletonId = skeletonId;
		this.parentIndex = buffer.readByte();
	}

	/** The bone's transform for the animation with id slot; without one, no transform. */
	ColorUtil getValue(int slot, int dummy) {
		return slot == this.slot ? this.matrix : new ColorUtil();
	}
}
