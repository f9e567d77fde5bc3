/*
 * Holds four int fields (start, end, min and max) and a reference to the ScriptOps6900 instance it
 * was built for, alongside a static executor and int array shared by the class. The constructor
 * stores only the outer reference, so the four int fields start at zero.
 */
package osrs;

import java.util.concurrent.ScheduledExecutorService;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ld")
public final class TimerState {
   @ObfuscatedName("ac")
   static ScheduledExecutorService executor;
   @ObfuscatedName("js")
   static int[] scratchInts;
   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      intValue = 415463867
   )
   int start;
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = -188635767
   )
   int end;
   @ObfuscatedName("au")
   int min;
   @ObfuscatedName("ay")
   int max;
   @ObfuscatedSignature(
      signature = "Lkz;"
   )
   final ScriptOps6900 outer;

   @ObfuscatedSignature(
      signature = "(Lkz;)V"
   )
   TimerState(ScriptOps6900 outer) {
      this.outer = outer;
   }
}
