package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * The table an EntryValueComparator orders by; nothing in this slice makes one.
 */
@ObfuscatedName("rf")
public class ScoreTable {
}
