package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A skeletal animation: curves over time for its bones' translation, rotation and scale, and
 * for the transparency of skeleton groups. The curves are decoded on the ModelThreads pool, and
 * the animation can be used once isReady says so.
 */
@ObfuscatedName("fq")
public class ModelLoader extends BaseConfig {
	static int threadCount;
	final int id;
	final ModelTable skeleton;
	/** Per skeleton group, 1 + the index of its transparency curve, or 0 for none. */
	int[] blendWeights;
	AnimationCurve[][] boneCurves = new AnimationCurve[0][];
	AnimationCurve[] faceCurves;
	volatile boolean ready;

	/**
	 * fileId packs the group (high 16 bits) and file of the animation in frames; bytes 1 and 2
	 * of its file name its skeleton in bases, a file of group 0 when byFile, else a group.
	 */
	ModelLoader(Archive frames, Archive bases, int fileId, boolean byFile) {
		byte[] data = Archive.getFile(frames, fileId >> 16 & 65535, fileId & 65535, 0);
		int base = (data[1] & 255) << 8 | data[2] & 255;
		byte[] baseData = byFile ? Archive.getFile(bases, 0, base, 0) : Archive.getFile(bases, base, 0, 0);
		this.id = fileId;
		this.skeleton = new ModelTable(base, baseData);
		ModelThreads.executor.execute(() -> this.decode(data));
	}

	/**
	 * After the 3-byte header: the bone count and curve count, then per curve its kind (0 bone,
	 * 1 transparency), its bone or group, its channel (0-2 translation, 3-5 rotation about x, y
	 * and z, 6-8 scale) and the curve.
	 */
	void decode(byte[] data) {
		Buffer buffer = new Buffer(data);
		buffer.offset = 3;
		AnimationCurve[][] bones = new AnimationCurve[buffer.readUnsignedShort()][];
		int curves = buffer.readUnsignedShort();
		java.util.List<AnimationCurve> faces = new java.util.ArrayList<>();
		int[] weights = new int[this.skeleton.groupCount];
		for (int i = 0; i < curves; ++i) {
			int kind = buffer.readUnsignedByte();
			int target = buffer.readUnsignedShort();
			int channel = buffer.readUnsignedByte();
			AnimationCurve curve = new AnimationCurve(buffer);
			if (kind == 0 && target < bones.length) {
				if (bones[target] == null) {
					bones[target] = new AnimationCurve[9];
				}
				bones[target][channel % 9] = curve;
			} else if (kind == 1 && target < weights.length) {
				faces.add(curve);
				weights[target] = faces.size();
			}
		}
		this.boneCurves = bones;
		this.faceCurves = faces.toArray(new AnimationCurve[0]);
		this.blendWeights = weights;
		this.ready = true;
	}

	boolean isReady(int dummy) {
		return this.ready;
	}

	/** Whether the animation changes transparency, so the copy it goes on needs its own. */
	boolean isValid(int dummy) {
		return this.hasFaceAnim(dummy);
	}

	boolean hasFaceAnim(int dummy) {
		return this.faceCurves != null && this.faceCurves.length > 0;
	}

	/** The id bones keep the transforms worked out for this animation under. */
	int getFrameIndex(int dummy) {
		return this.id;
	}

	/** How many bones the animation moves. */
	int getLimit(int dummy) {
		return this.boneCurves.length;
	}

	/** The transparency change, as a fraction of 255, of curve weight at frame. */
	float getFaceWeight(int weight, int frame) {
		return this.faceCurves[weight - 1].valueAt(frame);
	}

	/**
	 * Works out bone index's transform at frame, on top of its parent's: its curves' scale,
	 * rotation and translation, or none past limit or without curves.
	 */
	void renderPart(int frame, AnimationPart part, int index, int limit, byte dummy) {
		ColorUtil local = new ColorUtil();
		if (index < limit && this.boneCurves[index] != null) {
			float[] values = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F};
			for (int channel = 0; channel < 9; ++channel) {
				if (this.boneCurves[index][channel] != null) {
					values[channel] = this.boneCurves[index][channel].valueAt(frame);
				}
			}
			ScriptOps5600 ops = new ScriptOps5600();
			ops.translation = new Vector3(values[0], values[1], values[2]);
			ops.rotation = new ClanMemberArray(values[4], values[3], values[5]);
			ops.scale = new Vector3(values[6], values[7], values[8]);
			local.setFromOps(ops, (byte) 0);
		}
		if (part.parent != null && part.parent.slot == this.id) {
			ColorUtil.multiplyInto(local, part.parent.matrix, 0);
		}
		part.matrix.setFromTransform(local, 0);
		part.slot = this.id;
	}

	/** Plays the sound sequence has on frame, if any, at the actor's x and y. */
	static void applyFrame(SequenceDefinition sequence, int frame, int x, int y, boolean local, int dummy) {
		if (sequence.frameShapes != null && frame >= 0 && frame < sequence.frameShapes.length && sequence.frameShapes[frame] != null) {
			ClientRenderState.queueSoundEffect(sequence.frameShapes[frame], x, y, local, 0);
		}
	}

	static void showAlreadyFriend(String name, int dummy) {
		ReflectiveNode.sendMessage(name + " is already on your friend list", 0);
	}
}
