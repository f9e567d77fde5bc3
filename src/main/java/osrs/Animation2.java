package osrs;

import net.runelite.api.NPCComposition;
import net.runelite.mapping.ObfuscatedName;

/**
 * An NPC definition (config group 9): its models, name, size, animations, actions, recolours,
 * combat level and scale, and the variants it turns into by a varbit or varp. The static
 * isWidgetEnabled tells whether a component and those above it are shown.
 */
@ObfuscatedName("jm")
public class Animation2 extends BaseConfig implements NPCComposition {
	int id = -1;
	String name = "null";
	int size = 1;
	int[] models;
	int[] chatheadModels;
	int idleSequence = -1;
	int walkSequence = -1;
	int walkBackSequence = -1;
	int walkLeftSequence = -1;
	int walkRightSequence = -1;
	int turnLeftSequence = -1;
	int turnRightSequence = -1;
	String[] actions = new String[5];
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	int combatLevel = -1;
	int widthScale = 128;
	int heightScale = 128;
	int ambient;
	int contrast;
	int turnSpeed = 32;
	int modelHeightOverride = -1;
	int transformVarbit = -1;
	int transformVarp = -1;
	int[] transforms;

	/**
	 * Reads opcodes until 0: 1 models, 2 name, 12 size, 13 idle, 14 walk, 15 and 16 turns, 17
	 * the walk set, 30 to 34 actions, 40 recolours, 41 retextures, 60 chathead models, 95 combat
	 * level, 97 and 98 scale, 100 ambient, 101 contrast, 103 turn speed, 104 height, 106 and 118
	 * the variants (118 with a default).
	 */
	void decode(Buffer buffer) {
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			if (opcode == 1) {
				this.models = readIds(buffer);
			} else if (opcode == 2) {
				this.name = buffer.readString(0);
			} else if (opcode == 12) {
				this.size = buffer.readUnsignedByte();
			} else if (opcode == 13) {
				this.idleSequence = buffer.readUnsignedShort();
			} else if (opcode == 14) {
				this.walkSequence = buffer.readUnsignedShort();
			} else if (opcode == 15) {
				this.turnLeftSequence = buffer.readUnsignedShort();
			} else if (opcode == 16) {
				this.turnRightSequence = buffer.readUnsignedShort();
			} else if (opcode == 17) {
				this.walkSequence = buffer.readUnsignedShort();
				this.walkBackSequence = buffer.readUnsignedShort();
				this.walkLeftSequence = buffer.readUnsignedShort();
				this.walkRightSequence = buffer.readUnsignedShort();
			} else if (opcode >= 30 && opcode < 35) {
				this.actions[opcode - 30] = buffer.readString(0);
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
			} else if (opcode == 60) {
				this.chatheadModels = readIds(buffer);
			} else if (opcode == 95) {
				this.combatLevel = buffer.readUnsignedShort();
			} else if (opcode == 97) {
				this.widthScale = buffer.readUnsignedShort();
			} else if (opcode == 98) {
				this.heightScale = buffer.readUnsignedShort();
			} else if (opcode == 100) {
				this.ambient = buffer.readByte();
			} else if (opcode == 101) {
				this.contrast = buffer.readByte() * 5;
			} else if (opcode == 103) {
				this.turnSpeed = buffer.readUnsignedShort();
			} else if (opcode == 104) {
				this.modelHeightOverride = buffer.readUnsignedShort();
			} else if (opcode == 106 || opcode == 118) {
				this.transformVarbit = nullable(buffer.readUnsignedShort());
				this.transformVarp = nullable(buffer.readUnsignedShort());
				int fallback = opcode == 118 ? nullable(buffer.readUnsignedShort()) : -1;
				int count = buffer.readUnsignedByte();
				this.transforms = new int[count + 2];
				for (int i = 0; i <= count; ++i) {
					this.transforms[i] = nullable(buffer.readUnsignedShort());
				}
				this.transforms[count + 1] = fallback;
			}
		}
	}

	static int[] readIds(Buffer buffer) {
		int[] ids = new int[buffer.readUnsignedByte()];
		for (int i = 0; i < ids.length; ++i) {
			ids[i] = buffer.readUnsignedShort();
		}
		return ids;
	}

	static int nullable(int value) {
		return value == 65535 ? -1 : value;
	}

	/** The variant the varbit or varp now selects, or null for none. */
	Animation2 resolveTransform(int dummy) {
		int value = this.transformVarbit != -1 ? ParamDecoder.getVarbitValue(this.transformVarbit, 0) : this.transformVarp != -1 ? BitMaskTables.workArrayB[this.transformVarp] : -1;
		int id = value >= 0 && value < this.transforms.length - 1 ? this.transforms[value] : this.transforms[this.transforms.length - 1];
		return id == -1 ? null : NpcLoader.getNpcDefinition(id, 0);
	}

	/** The id of the variant shown now, or -1. */
	int getOverrideId(int dummy) {
		Animation2 variant = this.transforms == null ? null : this.resolveTransform(0);
		return variant == null ? -1 : variant.id;
	}

	/** The model ids. */
	int[] getColors(int dummy) {
		return this.models;
	}

	/** The colours the recolours replace with. */
	short[] getRecolors(int dummy) {
		return this.recolorTo;
	}

	public int[] getConfigs() {
		return this.transforms;
	}

	public int getId() {
		return this.id;
	}

	@Override
	public int getSize() {
		return this.size;
	}

	public int getCombatLevel() {
		return this.combatLevel;
	}

	/**
	 * The NPC's model posed at frame of sequence and poseFrame of pose, with the definition's
	 * recolours (or the overrides' when given), scale, lighting and the caching of the unposed
	 * model.
	 */
	Model getModelFor(SequenceDefinition sequence, int frame, SequenceDefinition pose, int poseFrame, NpcOverride overrides, int dummy) {
		if (this.transforms != null) {
			Animation2 variant = this.resolveTransform(0);
			return variant == null ? null : variant.getModelFor(sequence, frame, pose, poseFrame, overrides, dummy);
		}
		Model model = overrides != null ? null : (Model) NpcLoader.models.get((long) this.id);
		if (model == null) {
			int[] ids = overrides != null && overrides.modelIds != null ? overrides.modelIds : this.models;
			if (ids == null) {
				return null;
			}
			ModelData[] parts = new ModelData[ids.length];
			for (int i = 0; i < parts.length; ++i) {
				parts[i] = ModelData.load(ItemDefinition2.modelIndex, ids[i], 0);
				if (parts[i] == null) {
					return null;
				}
			}
			ModelData data = parts.length == 1 ? parts[0] : new ModelData(parts, parts.length);
			short[] to = overrides != null && overrides.colors != null ? overrides.colors : this.recolorTo;
			for (int i = 0; this.recolorFrom != null && i < this.recolorFrom.length && i < to.length; ++i) {
				data.recolor(this.recolorFrom[i], to[i]);
			}
			for (int i = 0; this.retextureFrom != null && i < this.retextureFrom.length; ++i) {
				data.retexture(this.retextureFrom[i], this.retextureTo[i]);
			}
			model = ModelData.applyLighting(data, this.ambient + 64, this.contrast + 850, -30, -50, -30);
			if (overrides == null) {
				NpcLoader.models.put(model, (long) this.id);
			}
		}
		if (sequence != null && pose != null) {
			model = sequence.mergeSequences(model, frame, pose, poseFrame, 0);
		} else if (sequence != null) {
			model = sequence.applyTransformsFromBase(model, frame);
		} else if (pose != null) {
			model = pose.applyTransformsFromBase(model, poseFrame);
		} else {
			model = Model.duplicateStatic(model, true);
		}
		if (this.widthScale != 128 || this.heightScale != 128) {
			model.scaleSelf(this.widthScale, this.heightScale, this.widthScale);
		}
		return model;
	}

	/** Whether the component is shown: not hidden, and no component above it hidden. */
	static boolean isWidgetEnabled(Widget widget, int dummy) {
		for (Widget current = widget; current != null; current = current.parentId == -1 ? null : IconType.widgets.getDefinitionWithLoad(current.parentId, (byte) 0)) {
			if (current.hidden) {
				return false;
			}
		}
		return widget != null;
	}
}
