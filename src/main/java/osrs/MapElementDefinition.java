package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A spot animation definition (config group 13): a model, the sequence that moves it, its scale,
 * turn, lighting and recolours. The statics are the definitions' cache and archive and the lit
 * models. Also the handler of client-script ops 6300 to 6599, which no file holds the code of.
 */
@ObfuscatedName("jn")
public class MapElementDefinition extends BaseConfig {
	static LruCache cache = new LruCache(64);
	static final LruCache models = new LruCache(30);
	static Archive archive;
	int id;
	int modelId;
	int sequenceId = -1;
	int widthScale = 128;
	int heightScale = 128;
	int orientation;
	int ambient;
	int contrast;
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;

	/**
	 * Reads opcodes until 0: 1 the model, 2 the sequence, 4 and 5 the width and height scale, 6 the
	 * turn, 7 the ambient and 8 the contrast light, 40 recolours and 41 retextures.
	 */
	void decode(Buffer buffer, byte dummy) {
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			if (opcode == 1) {
				this.modelId = buffer.readUnsignedShort();
			} else if (opcode == 2) {
				this.sequenceId = buffer.readUnsignedShort();
			} else if (opcode == 4) {
				this.widthScale = buffer.readUnsignedShort();
			} else if (opcode == 5) {
				this.heightScale = buffer.readUnsignedShort();
			} else if (opcode == 6) {
				this.orientation = buffer.readUnsignedShort();
			} else if (opcode == 7) {
				this.ambient = buffer.readUnsignedByte();
			} else if (opcode == 8) {
				this.contrast = buffer.readUnsignedByte();
			} else if (opcode == 40 || opcode == 41) {
				int count = buffer.readUnsignedByte();
				short[] from = new short[count];
				short[] to = new short[count];
				for (int i = 0; i < count; ++i) {
					from[i] = (short) buffer.readUnsignedShort();
					to[i] = (short) buffer.readUnsignedShort();
				}

				if (opcode == 40) {
					this.recolorFrom = from;
					this.recolorTo = to;
				} else {
					this.retextureFrom = from;
					this.retextureTo = to;
				}
			}
		}
	}

	/** The model posed at the sequence frame, scaled and turned; null while its data is missing. */
	Model getModel(int frame) {
		Model model = (Model) models.get((long) this.id);
		if (model == null) {
			ModelData data = ModelData.load(ItemDefinition2.modelIndex, this.modelId, 0);
			if (data == null) {
				return null;
			}

			for (int i = 0; this.recolorFrom != null && i < this.recolorFrom.length; ++i) {
				data.recolor(this.recolorFrom[i], this.recolorTo[i]);
			}

			for (int i = 0; this.retextureFrom != null && i < this.retextureFrom.length; ++i) {
				data.retexture(this.retextureFrom[i], this.retextureTo[i]);
			}

			model = ModelData.applyLighting(data, this.ambient + 64, this.contrast + 850, -30, -50, -30);
			models.put(model, (long) this.id);
		}

		Model result = this.sequenceId != -1 && frame != -1
			? SequenceDefinition.applyTransformStatic(SequenceLoader.loadAnimation(this.sequenceId, (byte) 0), model, frame, 540627867)
			: Model.duplicateStatic(model, true);
		if (this.widthScale != 128 || this.heightScale != 128) {
			result.scaleSelf(this.widthScale, this.heightScale, this.widthScale);
		}

		if (this.orientation == 90) {
			result.rotateY90Chain();
		} else if (this.orientation == 180) {
			result.rotateY180InPlace();
		} else if (this.orientation == 270) {
			result.rotateYMinus90Chain();
		}

		return result;
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, byte unused) {
		return 2;
	}
}
