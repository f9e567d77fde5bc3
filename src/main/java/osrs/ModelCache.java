package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A cache of models that the memory figures and the shared state point at; nothing in this slice fills one.
 */
@ObfuscatedName("ik")
public class ModelCache {
}
