/*
 * Declares a two-way conversion between objects and a Buffer: encode writes a value into a buffer,
 * and decode reads one back.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ux")
public interface ObjectCodec {
    @ObfuscatedName("ab")
    @ObfuscatedSignature(signature = "(Ljava/lang/Object;Lvg;I)V", garbageValue = "-663284636")
    void encode(Object value, Buffer buffer, int dummy);

    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(Lvg;I)Ljava/lang/Object;", garbageValue = "1930105909")
    Object decode(Buffer buffer, int dummy);
}
