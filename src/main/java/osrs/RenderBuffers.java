package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * Two node tables and the index of the one in use, with the index waiting to take its place.
 */
@ObfuscatedName("mj")
public class RenderBuffers {
	NodeHashTable primary;
	NodeHashTable secondary;
	int active;
	int pending;

	/** Empties both tables. */
	void release() {
		this.primary.clear();
		this.secondary.clear();
	}
}
