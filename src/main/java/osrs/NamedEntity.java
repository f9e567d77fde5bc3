package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("sa")
public interface NamedEntity extends Entity {
}
