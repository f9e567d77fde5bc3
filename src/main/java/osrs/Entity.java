package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("sb")
public interface Entity {
}
