/*
 * Declares an iterable int-keyed collection where put stores a value under a key and lookup
 * returns an int for a key.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("uw")
public interface IndexedCollection extends Iterable {
    @ObfuscatedName("ab")
    @ObfuscatedSignature(signature = "(II)I", garbageValue = "1694445928")
    int lookup(int key, int dummy);

    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(ILjava/lang/Object;B)V", garbageValue = "1")
    void put(int key, Object value, byte dummy);
}
