package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A component of the CRM display list.
 */
@ObfuscatedName("nc")
public class Callback {
}
