package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * What a sound node works its value out from; nothing in this slice passes one.
 */
@ObfuscatedName("br")
public class ObjectContext {
}
