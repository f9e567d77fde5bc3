/*
 * A callback contract whose single method receives one arbitrary object value.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("lc")
public interface ObjectListener {
   @ObfuscatedName("ab")
   void handle(Object value);
}
