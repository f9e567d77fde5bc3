package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * The players of a scene in view: how many, their slots, and what is kept for each slot.
 */
@ObfuscatedName("eo")
public class PlayerSet {
	final Scene scene;
	int playerCount;
	int[] playerIndices = new int[2048];
	Object[] slotData = new Object[2048];
	SlotState[] slotStates = new SlotState[2048];

	PlayerSet(Scene scene) {
		this.scene = scene;
		java.util.Arrays.fill(this.slotStates, SlotState.defaultState);
	}
}
