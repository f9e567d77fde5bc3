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
   public abstract void setValue(int garbage);

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(III)I",
      garbageValue = "-2135279900"
   )
   public abstract int evaluate(int first, int second, int garbage);

   /**
    * Convenience overload that passes the fixed trailing argument to the abstract evaluate.
    */
   @ObfuscatedName("nn")
   public int evaluate(int first, int second) {
      return this.evaluate(first, second, -2135279900);
   }
}
