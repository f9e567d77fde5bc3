/*
 * A scene object whose model is rebuilt each time it is requested, so that it can play an
 * animation sequence. The constructor loads the sequence and picks the starting frame and cycle.
 * createModel then moves animFrame and animCycle forward by the client cycles that have passed. It
 * asks the object definition for a model, placed on the tile's averaged height and given the
 * sequence and a frame key. Both steps read the shared client.cycle counter. The getters expose
 * the mutable animation state.
 */
package osrs;

import net.runelite.api.Animation;
import net.runelite.api.DynamicObject;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dj")
public class Client extends ModelUnlit implements DynamicObject {
	@ObfuscatedName("by")
	public static client client;
	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "Ldy;")
	final Scene scene;
	@ObfuscatedName("ac")
	@ObfuscatedSignature(signature = "Lkr;")
	SequenceDefinition sequence;
	/**
	 * Client cycle from which the current frame's elapsed time is counted; createModel moves it
	 * forward so that leftover cycles carry over to the next call.
	 */
	@ObfuscatedName("ad")
	@ObfuscatedGetter(intValue = 355630901)
	int animCycle;
	@ObfuscatedName("ae")
	@ObfuscatedGetter(intValue = 1437847093)
	int animFrame;
	@ObfuscatedName("am")
	@ObfuscatedGetter(intValue = -1107102909)
	final int tileY;
	@ObfuscatedName("an")
	@ObfuscatedGetter(intValue = 1122655813)
	final int height;
	@ObfuscatedName("ao")
	@ObfuscatedGetter(intValue = 156798943)
	final int tileX;
	@ObfuscatedName("au")
	@ObfuscatedGetter(intValue = -1582123371)
	final int rotation;
	@ObfuscatedName("ax")
	@ObfuscatedGetter(intValue = -1518726997)
	final int plane;
	@ObfuscatedName("ay")
	@ObfuscatedGetter(intValue = -1525575171)
	final int typeId;

	/**
	 * A sequenceId of -1 leaves sequence null, so the object renders without animation.
	 */
	@ObfuscatedSignature(signature = "(Ldy;IIIIIIIZLhs;)V")
	Client(final Scene scene, final int typeId, final int height, final int rotation, final int plane, final int tileX, final int tileY, final int sequenceId, final boolean randomStart, final ModelUnlit previousModel) {
		this.scene = scene;
		this.typeId = typeId;
		this.height = height;
		this.rotation = rotation;
		this.plane = plane;
		this.tileX = tileX;
		this.tileY = tileY;
		if (sequenceId != -1) {
			this.sequence = SequenceLoader.loadAnimation(sequenceId, (byte) -57);
			this.animFrame = 0;
			// Starting one cycle back means the first createModel call sees a delta of 1 instead
			// of 0.
			this.animCycle = client.cycle - 1;
			// With restartMode 0, a replacement object playing the same sequence keeps the
			// previous object's frame and cycle, so the animation continues without a jump.
			if (this.sequence.restartMode == 0 && previousModel instanceof Client) {
				final Client client = (Client) previousModel;
				if (this.sequence == client.sequence) {
					this.animFrame = client.animFrame;
					this.animCycle = client.animCycle;
					return;
				}
			}
			// Only looping sequences (loopOffset not -1) get a random phase.
			if (randomStart && this.sequence.loopOffset != -1) {
				if (!this.sequence.hasAnimFrame(553559781)) {
					// A random frame, plus up to one frame length subtracted from the start cycle,
					// so the first frame also appears partly played.
					this.animFrame = (int) (Math.random() * this.sequence.packedFrames.length);
					this.animCycle -= (int) (Math.random() * this.sequence.frameLengths[this.animFrame]);
				} else {
					// Here the frame counts cycles directly, so a random value across the whole
					// frame span is enough.
					this.animFrame = (int) (Math.random() * this.sequence.getFrameSpan(-1613985495));
				}
			}
		}
	}

	@ObfuscatedName("yf")
	@ObfuscatedSignature(signature = "()Lkr;")
	public SequenceDefinition getSequence() {
		return this.sequence;
	}

	/**
	 * Moves the animation forward, then resolves the object definition and builds the model
	 * centred on its footprint.
	 */
	@ObfuscatedName("ae")
	@ObfuscatedSignature(signature = "(I)Lhr;", garbageValue = "-1547633874")
	@Override
	protected final Model createModel(final int ignored) {
		int cycleDelta;
		if (this.sequence != null) {
			cycleDelta = client.cycle - this.animCycle;
			// For looping sequences, at most 100 cycles are caught up after a long gap.
			if (cycleDelta > 100 && this.sequence.loopOffset > 0) {
				cycleDelta = 100;
			}
			if (!this.sequence.isFrameLoaded()) {
				// Uses up whole frame lengths. For example, with frameLengths {4,6}, frame 0,
				// delta 11 and loopOffset 2: 11→7 at frame 1, 7→1 at frame 2, which wraps to 0;
				// the leftover 1 is kept.
				while (cycleDelta > this.sequence.frameLengths[this.animFrame]) {
					cycleDelta -= this.sequence.frameLengths[this.animFrame];
					++this.animFrame;
					if (this.animFrame >= this.sequence.packedFrames.length) {
						this.animFrame -= this.sequence.loopOffset;
						// If wrapping back by loopOffset leaves the frame out of range, the
						// sequence is dropped and the object stays on a static model.
						if (this.animFrame < 0 || this.animFrame >= this.sequence.packedFrames.length) {
							this.sequence = null;
							break;
						}
					}
				}
			} else {
				// In this mode one frame equals one cycle, so all of the delta is added at once.
				final int frames = this.sequence.getLoopFrameCount();
				this.animFrame += cycleDelta;
				cycleDelta = 0;
				if (this.animFrame >= frames) {
					this.animFrame = frames - this.sequence.loopOffset;
					if (this.animFrame < 0 || this.animFrame > frames) {
						this.sequence = null;
					}
				}
			}
			// Whatever remains of the delta is kept, so the next call continues part-way through
			// the frame.
			this.animCycle = client.cycle - cycleDelta;
		}
		ObjectDefinition objectDefinition = client.getObjectDefinition(this.typeId);
		// A definition with impostor ids is swapped for the resolved one, which may be null.
		if (objectDefinition.impostorIds != null) {
			objectDefinition = objectDefinition.getImpostorDefinition();
		}
		if (objectDefinition == null) {
			return null;
		} else {
			int rotSizeX;
			int rotSizeY;
			// Rotations 1 and 3 turn the object by a quarter, which swaps its footprint width and
			// length.
			if (this.rotation != 1 && this.rotation != 3) {
				rotSizeX = objectDefinition.sizeX;
				rotSizeY = objectDefinition.sizeY;
			} else {
				rotSizeX = objectDefinition.sizeY;
				rotSizeY = objectDefinition.sizeX;
			}
			final CollisionMap collision = this.scene.sceneBuilder;
			final int baseX = this.tileX + collision.padding;
			final int baseY = this.tileY + collision.padding;
			// The plain and rounded-up halves pick the height samples. With size 1 they are base
			// and base+1, the tile corners. With size 2 both are base+1, one vertex.
			final int centerX = baseX + (rotSizeX >> 1);
			final int centerXAlt = baseX + (rotSizeX + 1 >> 1);
			final int centerY = baseY + (rotSizeY >> 1);
			final int centerYAlt = baseY + (rotSizeY + 1 >> 1);
			final int[][] heightMap = collision.heights[this.plane];
			// Average of the four sampled heights; >> 2 divides by 4.
			final int averageHeight = heightMap[centerX][centerYAlt] + heightMap[centerX][centerY] + heightMap[centerXAlt][centerY] + heightMap[centerXAlt][centerYAlt] >> 2;
			// A tile is 128 units wide, and size << 6 adds half the footprint. For example, baseX
			// 10 with size 2 gives 1280 + 128 = 1408.
			final int worldX = (baseX << 7) + (rotSizeX << 6);
			final int worldY = (baseY << 7) + (rotSizeY << 6);
			int frameKey = this.animFrame;
			// Filtered animations pack the elapsed cycles above the frame index and set the sign bit
			if (client.animFilter != null && this.sequence != null && client.animFilter.test(this.sequence.animationId)) {
				cycleDelta = client.cycle - this.getAnimCycle();
				// For example, 3 elapsed cycles and frame 5 give (2 << 16) | 5 = 131077, with the
				// sign bit set on top.
				frameKey = cycleDelta - 1;
				frameKey = Math.max(frameKey, 0);
				frameKey = frameKey << 16 | this.animFrame;
				frameKey |= Integer.MIN_VALUE;
			}
			return objectDefinition.getResolvedModel(this.height, this.rotation, heightMap, worldX, averageHeight, worldY, this.sequence, frameKey);
		}
	}

	@Override
	public int getAnimCycle() {
		return this.animCycle;
	}

	@Override
	public int getAnimFrame() {
		return this.animFrame;
	}

	@Override
	public Animation getAnimation() {
		return this.getSequence();
	}

	@ObfuscatedName("mo")
	@ObfuscatedSignature(signature = "(Lmj;)V")
	public static void resetBuffers(final RenderBuffers buffers) {
		if (buffers == null) {
			buffers.release();
		} else {
			// Clears the primary buffer, resets the secondary one and makes the pending buffer
			// active.
			buffers.primary.clear();
			buffers.secondary.reset();
			buffers.active = buffers.pending;
		}
	}
}
