/*
 * Implements Font with a factory method that builds a new DefaultComponent and returns it as the
 * AudioOutput on every call.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ak")
public class ComponentFactory implements Font {
   ComponentFactory() {
   }

   @Override
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(B)Lbi;",
      garbageValue = "0"
   )
   public AudioOutput getOutput(byte garbage) {
      DefaultComponent component = new DefaultComponent();
      return component;
   }
}
