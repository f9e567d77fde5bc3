/*
 * Abstract base whose subclasses supply reset and the three-argument countFrames. The public
 * two-argument countFrames forwards to that method, so subclass code alone decides what both forms
 * return.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("if")
public abstract class ValueEvaluator {
   ValueEvaluator() {
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-298272680"
   )
   public abstract void reset(int garbage);

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(III)I",
      garbageValue = "-2135279900"
   )
   public abstract int countFrames(int first, int second, int garbage);

   /**
    * Convenience overload that passes the fixed trailing argument to the abstract countFrames.
    */
   @ObfuscatedName("nn")
   public int countFrames(int first, int second) {
      return this.countFrames(first, second, -2135279900);
   }
}
