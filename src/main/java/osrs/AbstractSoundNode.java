/*
 * Declares an abstract hash-table node that holds an integer slot, is advanced by tick and
 * computes an int from an ObjectContext.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ct")
public abstract class AbstractSoundNode extends HashNode {
    @ObfuscatedName("ab")
    int slot;

    @ObfuscatedName("ab")
    abstract void tick();

    @ObfuscatedName("ay")
    @ObfuscatedSignature(
            signature = "(Lbr;)I"
    )
    abstract int computeValue(ObjectContext context);
}
