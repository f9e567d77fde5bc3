package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A texture a render state draws with; nothing in this slice reads one.
 */
@ObfuscatedName("mk")
public class TextureRef {
}
