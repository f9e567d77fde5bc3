package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A pair of values.
 */
@ObfuscatedName("tj")
public class IntPoint {
	public final Object first;
	public final Object second;

	public IntPoint(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
}
