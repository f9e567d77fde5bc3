package osrs;

import net.runelite.api.NpcOverrides;
import net.runelite.mapping.ObfuscatedName;

/**
 * Models and colours an NPC is shown with in place of its definition's, or, with
 * overrideEnabled, the local player's look. previousPageSprite is the world list's left arrow.
 */
@ObfuscatedName("jl")
public class NpcOverride implements NpcOverrides {
	static Sprite previousPageSprite;
	int[] modelIds;
	short[] colors;
	boolean overrideEnabled;

	/** The length of text, and of other after it when given: the characters the pair shows. */
	static int measureTextInternal(String text, String other, int first, int second, int third, int fourth, int fifth, boolean unused, int none, byte dummy) {
		return (text == null ? 0 : text.length()) + (other == null ? 0 : other.length());
	}
}
