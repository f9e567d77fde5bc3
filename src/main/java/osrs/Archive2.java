package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * The shared cache handle that params are built over. Its static hands out ids in increasing
 * order, one per call.
 */
@ObfuscatedName("pg")
public class Archive2 {
	static int idCounter;

	static synchronized int nextId(int dummy) {
		return idCounter++;
	}
}
