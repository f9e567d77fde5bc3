package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * The three settings a chat filter op names by id, 0 to 2; an unknown id falls back to the
 * first.
 */
@ObfuscatedName("vp")
public class DefaultTarget {
	static final DefaultTarget targetA = new DefaultTarget(0);
	static final DefaultTarget targetB = new DefaultTarget(1);
	static final DefaultTarget targetC = new DefaultTarget(2);
	static final DefaultTarget DEFAULT = targetA;
	final int id;

	DefaultTarget(int id) {
		this.id = id;
	}
}
