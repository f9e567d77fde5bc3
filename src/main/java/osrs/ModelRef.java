package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A model an effect or a loading step draws with; nothing in this slice reads one.
 */
@ObfuscatedName("bq")
public class ModelRef {
}
