/*
 * Paces the main loop: each countFrames call sleeps until the next frame is due and returns how
 * many logic ticks to run, between 0 and 10. The client flags choose between a simple scheme,
 * built on nextFrameTime alone, and an adjusted scheme that also tracks a separate tick deadline.
 * All times are in System.nanoTime units. The static isLagging and frameFraction are left for
 * other code to read after each call.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("iu")
public class FrameRegulator extends ValueEvaluator {
   @ObfuscatedName("wt")
   public static boolean isLagging;
   @ObfuscatedName("oe")
   public static double frameFraction;
   @ObfuscatedName("ab")
   @ObfuscatedGetter(longValue = 5922353334613116379L)
   long nextFrameTime = System.nanoTime();
   @ObfuscatedName("db")
   public long nextDeadline;
   @ObfuscatedName("hp")
   public long lastFrameTime;

   FrameRegulator() {
   }

   @Override
   @ObfuscatedName("ab")
   @ObfuscatedSignature(signature = "(I)V", garbageValue = "-298272680")
   public void reset(int dummy) {
      // Restarts pacing from the current time, so time that has already passed does not count as
      // missed frames.
      this.nextFrameTime = System.nanoTime();
   }

   @Override
   @ObfuscatedName("ay")
   @ObfuscatedSignature(signature = "(III)I", garbageValue = "-2135279900")
   public int countFrames(int period, int minSleep, int dummy) {
      return client.useAdjusted && client.clientVersion >= 25 ? this.countFramesAdjusted(period, minSleep) : this.countFramesSimple(period, minSleep);
   }

   @ObfuscatedName("hc")
   public int countFramesSimple(int period, int minSleep) {
      // Sleeps at least minSleep ms even when the frame is already overdue.
      long minSleepNanos = 1000000L * minSleep;
      long sleepNanos = this.nextFrameTime - System.nanoTime();
      if (sleepNanos < minSleepNanos) {
         sleepNanos = minSleepNanos;
      }

      sleepMillis(sleepNanos / 1000000L);
      long now = System.nanoTime();

      int frames;
      // Always advances at least one period, then keeps advancing while behind, up to 10. With a
      // 20 ms period and nextFrameTime 50 ms in the past, it advances to -30, -10 and +10 ms and
      // returns 3.
      for (frames = 0; frames < 10 && (frames < 1 || this.nextFrameTime < now); ++frames) {
         this.nextFrameTime += period * 1000000L;
      }

      // If still behind after 10 periods, the schedule jumps to now, dropping the remaining
      // backlog instead of catching up later.
      if (this.nextFrameTime < now) {
         this.nextFrameTime = now;
      }

      isLagging = true;
      return frames;
   }

   @ObfuscatedName("lq")
   public int countFramesAdjusted(int period, int dummy) {
      long now = System.nanoTime();
      isLagging = true;
      // Only with a positive frame delay does it sleep, until the earlier of the frame time and
      // the tick deadline. If it wakes early because the deadline came first, isLagging is
      // cleared; otherwise nextFrameTime advances by the delay, snapping to the wake time if
      // behind.
      if (client.frameDelayNanos > 0L) {
         long untilFrame = this.nextFrameTime - now;
         long untilDeadline = this.nextDeadline - now;
         long sleepTime = Math.min(untilFrame, untilDeadline);
         sleepTime /= 1000000L;
         sleepMillis(sleepTime);
         long woke = System.nanoTime();
         if (woke < this.nextFrameTime && untilFrame > untilDeadline) {
            isLagging = false;
         } else {
            this.nextFrameTime += client.frameDelayNanos;
            if (this.nextFrameTime < woke) {
               this.nextFrameTime = woke;
            }
         }

         now = woke;
      }

      long step = 1000000L * period;
      int frames = 0;

      // One tick is guaranteed only when isLagging is false; beyond that, ticks run while the
      // deadline is behind, up to 10, each recording the current time.
      while (frames < 10 && (frames < 1 && !isLagging || this.nextDeadline < now)) {
         ++frames;
         this.nextDeadline += step;
         this.lastFrameTime = now;
      }

      if (this.nextDeadline < now) {
         this.nextDeadline = now;
      }

      // Fraction of a tick elapsed since the last tick, capped at 1: with a 20 ms step and 5 ms
      // elapsed it is 0.25, and it is 0 whenever a tick ran in this call.
      frameFraction = (double)Math.min(now - this.lastFrameTime, step) / step;
      return frames;
   }

   @Override
   @ObfuscatedName("nn")
   public int countFrames(int period, int minSleep) {
      return this.countFrames(period, minSleep, -2135279900);
   }

   @ObfuscatedName("ah")
   public static void sleepMillis(long millis) {
      ThreadUtil.sleep(millis);
   }
}
