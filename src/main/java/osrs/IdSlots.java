package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * An NPC's own model ids and recolours, begun from its definition's, for the API to change.
 */
@ObfuscatedName("vj")
public class IdSlots {
	int[] models;
	short[] recolors;

	IdSlots(Animation2 definition) {
		this.models = definition.models == null ? null : definition.models.clone();
		this.recolors = definition.recolorTo == null ? null : definition.recolorTo.clone();
	}

	void setColorsAndRecolors(int[] models, short[] recolors, byte dummy) {
		this.models = models;
		this.recolors = recolors;
	}

	/** Sets model slot to value and its recolour to replacement. */
	void setSlot(int slot, int value, short replacement, int dummy) {
		if (this.models != null && slot < this.models.length) {
			this.models[slot] = value;
		}
		if (this.recolors != null && slot < this.recolors.length) {
			this.recolors[slot] = replacement;
		}
	}

	int[] getColors(int dummy) {
		return this.models;
	}

	short[] getRecolors(int dummy) {
		return this.recolors;
	}
}
