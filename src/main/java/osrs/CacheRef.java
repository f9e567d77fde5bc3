package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A cache entry a render state holds; nothing in this slice reads one.
 */
@ObfuscatedName("ma")
public class CacheRef {
}
