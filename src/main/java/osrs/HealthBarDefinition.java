package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A health bar's timing: how long an update stays shown after it ends, and the padding the list
 * keeps before it drops one.
 */
@ObfuscatedName("jd")
public class HealthBarDefinition {
	int duration;
	int padding;
}
