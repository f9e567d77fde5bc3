package osrs;

import net.runelite.api.PlayerComposition;
import net.runelite.mapping.ObfuscatedName;

/**
 * A player's look: the equipment worn (item ids above idOffset), the body colours and gender, or
 * the NPC the player is shown as. The worn items' models make the player's model, lit and cached
 * by the look's hash. Body kits are not drawn: no file holds their definitions. Also the handler
 * of client-script ops 1900 to 1999 and 2900 to 2999, which no file holds the code of.
 */
@ObfuscatedName("nt")
public class PlayerAppearance implements PlayerComposition {
	static final LruCache models = new LruCache(260);
	int[] kitIds = new int[12];
	int[] equipment = new int[12];
	ModelOverride[] overrides;
	int[] bodyColors = new int[5];
	byte gender;
	int transformId = -1;
	long hash;

	void update(int[] kitIds, int[] equipment, ModelOverride[] overrides, boolean overridden, int[] bodyColors, byte gender, int transformId, byte flags, int dummy) {
		this.kitIds = kitIds;
		this.equipment = equipment;
		this.overrides = overrides;
		this.bodyColors = bodyColors;
		this.gender = gender;
		this.transformId = transformId;
		long hash = transformId;
		for (int value : equipment) {
			hash = hash * 31L + value;
		}
		for (int value : bodyColors) {
			hash = hash * 31L + value;
		}
		this.hash = hash * 2L + gender;
	}

	/** The look posed at frame of sequence and poseFrame of pose. */
	Model getPoseModel(SequenceDefinition sequence, int frame, SequenceDefinition pose, int poseFrame, int dummy) {
		if (this.transformId != -1) {
			return NpcLoader.getNpcDefinition(this.transformId, 0).getModelFor(sequence, frame, pose, poseFrame, (NpcOverride) null, 0);
		}
		Model model = this.overrides == null ? (Model) models.get(this.hash) : null;
		if (model == null) {
			java.util.List<ModelData> parts = new java.util.ArrayList<>();
			for (int slot = 0; slot < this.equipment.length; ++slot) {
				int offset = CurrentWidgetHolder.localPlayer == null ? 2048 : CurrentWidgetHolder.localPlayer.idOffset;
				if (this.equipment[slot] >= offset) {
					ItemDefinition2 item = RsPlayer.loadObjectDefinition(this.equipment[slot] - offset, (byte) 0);
					ModelData part = item == null ? null : item.buildWornModel(this.gender, (byte) 0);
					if (part != null) {
						ModelOverride override = this.overrides == null ? null : this.overrides[slot];
						if (override != null && override.colorToReplace != null && item.colorToReplace != null) {
							for (int i = 0; i < override.colorToReplace.length && i < item.colorToReplace.length; ++i) {
								part.recolor(item.colorToReplace[i], override.colorToReplace[i]);
							}
						}
						parts.add(part);
					}
				}
			}
			if (parts.isEmpty()) {
				return null;
			}
			ModelData data = new ModelData(parts.toArray(new ModelData[0]), parts.size());
			model = ModelData.applyLighting(data, 64, 850, -30, -50, -30);
			if (this.overrides == null) {
				models.put(model, this.hash);
			}
		}
		if (sequence != null && pose != null) {
			return sequence.mergeSequences(model, frame, pose, poseFrame, 0);
		} else if (sequence != null) {
			return sequence.applyTransformsFromBase(model, frame);
		} else if (pose != null) {
			return pose.applyTransformsFromBase(model, poseFrame);
		}
		return Model.duplicateStatic(model, true);
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
