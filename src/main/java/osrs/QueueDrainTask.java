/*
 * A Callable that empties the owner's priority queue one task at a time, taking each under the
 * queue's lock, until the queue is empty or the shared cancelled flag is set, then returns null. A
 * static helper sends a fixed message about adding yourself to your ignore list.
 */
package osrs;

import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("nr")
class QueueDrainTask implements Callable {
  @ObfuscatedSignature(
      signature = "Lmr;"
  )
  final MessageChecker owner;
  final AtomicBoolean cancelled;

  @ObfuscatedSignature(
      signature = "(Lmr;Ljava/util/concurrent/atomic/AtomicBoolean;)V"
  )
  QueueDrainTask(MessageChecker owner, AtomicBoolean cancelled) {
    this.owner = owner;
    this.cancelled = cancelled;
  }

  @Override
  public Object call() {
    PriorityQueue queue = owner.queue;

    while(true) {
      QueuedTask task = null;
      synchronized(queue) {
        if (!queue.isEmpty() && !cancelled.get()) {
          task = (QueuedTask)queue.remove();
        } else {
          return null;
         }
      }

      // The task runs outside the synchronized block, so other threads can add to the queue while
      // it executes.
      task.task.execute((byte) 35);
   }
  }

  @ObfuscatedName("af")
  @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "-69"
  )
  static final void showSelfIgnoreError(byte dummy) {
    ReflectiveNode.sendMessage("You can't add yourself to your own ignore list", -337130845);
  }
}
