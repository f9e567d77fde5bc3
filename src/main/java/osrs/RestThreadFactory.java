/*
 * Creates daemon threads for a given HttpClient, naming each one with the client's name,
 * "-rest-request-" and a per-factory counter, and also holds static script helpers.
 * handleWidgetOpcode runs a single script opcode against the shared ScriptStack. It reads trade
 * offers on client, the trade history in TradeHistoryState, and item definitions, and its return
 * value tells the caller whether the opcode belongs to this group. getActionText decides whether a
 * widget exposes its action text.
 */
package osrs;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("aa")
public class RestThreadFactory implements ThreadFactory {
   @ObfuscatedName("cj")
   @ObfuscatedSignature(
      signature = "Lpg;"
   )
   static Archive2 sharedCache;
   /** The widget chat is typed in. */
   static Widget pendingWidget;
   @ObfuscatedName("fo")
   @ObfuscatedSignature(
      signature = "Loj;"
   )
   static GroupLoader resourceIndex;
   @ObfuscatedName("kq")
   @ObfuscatedGetter(
      intValue = 1453953703
   )
   static int storedValue;
   /**
    * The group that every new thread joins, fixed at construction.
    */
   @ObfuscatedName("ab")
   final ThreadGroup threadGroup;
   /**
    * Next thread number, starting at 1; getAndIncrement keeps numbers distinct even when newThread
    * runs on several threads at once.
    */
   @ObfuscatedName("ay")
   final AtomicInteger threadNumber;
   /**
    * Only its name is read here, as the prefix of each thread name.
    */
   @ObfuscatedSignature(
      signature = "Law;"
   )
   final HttpClient restClient;

   @ObfuscatedSignature(
      signature = "(Law;)V"
   )
   RestThreadFactory(HttpClient restClient) {
      this.restClient = restClient;
      this.threadNumber = new AtomicInteger(1);
      // With a security manager installed, its thread group is used; otherwise threads join the
      // group of the thread that constructs the factory.
      SecurityManager securityManager = System.getSecurityManager();
      this.threadGroup = securityManager != null?securityManager.getThreadGroup():Thread.currentThread().getThreadGroup();
   }

   @Override
   public Thread newThread(Runnable runnable) {
      // Example: for a client named "api", the first two threads are "api-rest-request-1" and
      // "api-rest-request-2". A stack size of 0 leaves the choice to the JVM.
      Thread thread = new Thread(this.threadGroup, runnable, this.restClient.name + "-rest-request-" + this.threadNumber.getAndIncrement(), 0L);
      // Daemon threads do not keep the JVM alive at exit; priority 5 equals Thread.NORM_PRIORITY.
      thread.setDaemon(true);
      thread.setPriority(5);
      return thread;
   }

   /**
    * Builds a new six-element array on each call, in the listed order, so a caller's changes do
    * not affect later calls.
    */
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(B)[Lot;",
      garbageValue = "29"
   )
   public static GameBuild[] getVariants(byte garbage) {
      return new GameBuild[]{GameBuild.RUNESCAPE, GameBuild.GAME3, GameBuild.OLDSCAPE, GameBuild.GAME4, GameBuild.GAME5, GameBuild.STELLAR_DAWN};
   }

   /**
    * Arguments are popped by pre-decrementing ScriptStack.intStackSize and results pushed by
    * pre-incrementing it. String results go to ScriptStack.stringStack, whose top is tracked by
    * StackPointers.cacheSize. Returns 1 after any opcode handled here and 2 for any other opcode,
    * leaving both stacks untouched.
    */
   @ObfuscatedName("bd")
   @ObfuscatedSignature(
      signature = "(ILdp;ZI)I",
      garbageValue = "-1249126435"
   )
   static int handleWidgetOpcode(int opcode, ScriptState script, boolean flag, int garbage) {
      // Opcodes 3903 to 3908 each pop a slot, which must be a valid index into client.tradeOffers,
      // and push one field of that offer.
      if(opcode == 3903) {
         int slot = ScriptStack.intStack[--ScriptStack.intStackSize];
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = client.tradeOffers[slot].getOfferType(1987738313);
         return 1;
      } else if(opcode == 3904) {
         int slot = ScriptStack.intStack[--ScriptStack.intStackSize];
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = client.tradeOffers[slot].itemId;
         return 1;
      } else if(opcode == 3905) {
         int slot = ScriptStack.intStack[--ScriptStack.intStackSize];
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = client.tradeOffers[slot].unitPrice;
         return 1;
      } else if(opcode == 3906) {
         int slot = ScriptStack.intStack[--ScriptStack.intStackSize];
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = client.tradeOffers[slot].totalQuantity;
         return 1;
      } else if(opcode == 3907) {
         int slot = ScriptStack.intStack[--ScriptStack.intStackSize];
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = client.tradeOffers[slot].currentQuantity;
         return 1;
      } else if(opcode == 3908) {
         int slot = ScriptStack.intStack[--ScriptStack.intStackSize];
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = client.tradeOffers[slot].currentPrice;
         return 1;
      } else if(opcode == 3910) {
         int slot = ScriptStack.intStack[--ScriptStack.intStackSize];
         int state = client.tradeOffers[slot].getState((byte)-4);
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = state == 0?1:0;
         return 1;
      } else if(opcode == 3911) {
         int slot = ScriptStack.intStack[--ScriptStack.intStackSize];
         int state = client.tradeOffers[slot].getState((byte)-38);
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = state == 2?1:0;
         return 1;
      } else if(opcode == 3912) {
         int slot = ScriptStack.intStack[--ScriptStack.intStackSize];
         int state = client.tradeOffers[slot].getState((byte)-6);
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = state == 5?1:0;
         return 1;
      } else if(opcode == 3913) {
         int slot = ScriptStack.intStack[--ScriptStack.intStackSize];
         int state = client.tradeOffers[slot].getState((byte)-33);
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = state == 1?1:0;
         return 1;
      } else {
         boolean ascending;
         // Opcodes 3914 to 3918 pop a direction flag, where only 1 means ascending, and each sorts
         // the trade history with its own comparator. The flag is popped even when no history
         // exists, so the stack stays balanced.
         if(opcode == 3914) {
            ascending = ScriptStack.intStack[--ScriptStack.intStackSize] == 1;
            if(TradeHistoryState.tradeHistory != null) {
               MenuEntryList.sortEntries(TradeHistoryState.tradeHistory, MenuEntryList.typeComparator, ascending, -2080507420);
            }

            return 1;
         } else if(opcode == 3915) {
            ascending = ScriptStack.intStack[--ScriptStack.intStackSize] == 1;
            if(TradeHistoryState.tradeHistory != null) {
               MenuEntryList.sortEntries(TradeHistoryState.tradeHistory, MenuEntryList.firstKeyComparator, ascending, -2080507420);
            }

            return 1;
         } else if(opcode == 3916) {
            // Pops two values at once: the lower is the ascending flag and the top is the filter
            // flag, which is stored on client.worldComparator before that comparator sorts.
            ScriptStack.intStackSize -= 2;
            ascending = ScriptStack.intStack[ScriptStack.intStackSize] == 1;
            boolean filterWorlds = ScriptStack.intStack[ScriptStack.intStackSize + 1] == 1;
            if(TradeHistoryState.tradeHistory != null) {
               client.worldComparator.filterWorlds = filterWorlds;
               MenuEntryList.sortEntries(TradeHistoryState.tradeHistory, client.worldComparator, ascending, -2080507420);
            }

            return 1;
         } else if(opcode == 3917) {
            ascending = ScriptStack.intStack[--ScriptStack.intStackSize] == 1;
            if(TradeHistoryState.tradeHistory != null) {
               MenuEntryList.sortEntries(TradeHistoryState.tradeHistory, MenuEntryList.defaultComparator, ascending, -2080507420);
            }

            return 1;
         } else if(opcode == 3918) {
            ascending = ScriptStack.intStack[--ScriptStack.intStackSize] == 1;
            if(TradeHistoryState.tradeHistory != null) {
               MenuEntryList.sortEntries(TradeHistoryState.tradeHistory, MenuEntryList.secondKeyComparator, ascending, -2080507420);
            }

            return 1;
         } else if(opcode == 3919) {
            // Pushes the history size, or 0 when none is loaded, giving scripts the bound for the
            // index opcodes below.
            ScriptStack.intStack[++ScriptStack.intStackSize - 1] = TradeHistoryState.tradeHistory == null?0:TradeHistoryState.tradeHistory.entries.size();
            return 1;
         } else if(opcode == 3920) {
            // Opcodes 3920 to 3926 pop an entry index; they need a loaded history and an index
            // below the 3919 count, since the list is read directly.
            int index = ScriptStack.intStack[--ScriptStack.intStackSize];
            EntryRecord event = (EntryRecord)TradeHistoryState.tradeHistory.entries.get(index);
            ScriptStack.intStack[++ScriptStack.intStackSize - 1] = event.sequence;
            return 1;
         } else if(opcode == 3921) {
            int index = ScriptStack.intStack[--ScriptStack.intStackSize];
            EntryRecord event = (EntryRecord)TradeHistoryState.tradeHistory.entries.get(index);
            ScriptStack.stringStack[++StackPointers.cacheSize - 1] = event.getName((byte)52);
            return 1;
         } else if(opcode == 3922) {
            int index = ScriptStack.intStack[--ScriptStack.intStackSize];
            EntryRecord event = (EntryRecord)TradeHistoryState.tradeHistory.entries.get(index);
            ScriptStack.stringStack[++StackPointers.cacheSize - 1] = event.getDescription((byte)16);
            return 1;
         } else if(opcode == 3923) {
            int index = ScriptStack.intStack[--ScriptStack.intStackSize];
            EntryRecord event = (EntryRecord)TradeHistoryState.tradeHistory.entries.get(index);
            // Elapsed milliseconds since the entry, after subtracting WidgetUtil.timeOffset from
            // the current time. Example: 3,725,000 ms gives 1 hour, 125,000 ms left, 2 minutes and
            // 5 seconds.
            long elapsed = SubIndexOffsets.currentTimeMillis(-1920466385) - WidgetUtil.timeOffset - event.timestamp;
            int hours = (int)(elapsed / 3600000L);
            int minutes = (int)((elapsed - hours * 3600000L) / 60000L);
            int seconds = (int)((elapsed - hours * 3600000L - (long)(minutes * 60000)) / 1000L);
            // Minutes and seconds are written as two digits through /10 and %10, while hours are
            // unpadded, so the example becomes "1:02:05".
            String text = hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
            ScriptStack.stringStack[++StackPointers.cacheSize - 1] = text;
            return 1;
         } else if(opcode == 3924) {
            int index = ScriptStack.intStack[--ScriptStack.intStackSize];
            EntryRecord event = (EntryRecord)TradeHistoryState.tradeHistory.entries.get(index);
            ScriptStack.intStack[++ScriptStack.intStackSize - 1] = event.definition.totalQuantity;
            return 1;
         } else if(opcode == 3925) {
            int index = ScriptStack.intStack[--ScriptStack.intStackSize];
            EntryRecord event = (EntryRecord)TradeHistoryState.tradeHistory.entries.get(index);
            ScriptStack.intStack[++ScriptStack.intStackSize - 1] = event.definition.unitPrice;
            return 1;
         } else if(opcode == 3926) {
            int index = ScriptStack.intStack[--ScriptStack.intStackSize];
            EntryRecord event = (EntryRecord)TradeHistoryState.tradeHistory.entries.get(index);
            ScriptStack.intStack[++ScriptStack.intStackSize - 1] = event.definition.itemId;
            return 1;
         } else if(opcode == 3939) {
            // Pushes 1 when the definition of the popped item id is marked tradeable, else 0.
            int itemId = ScriptStack.intStack[--ScriptStack.intStackSize];
            boolean tradable = RsPlayer.loadObjectDefinition(itemId, (byte)19).tradeable;
            ScriptStack.intStack[++ScriptStack.intStackSize - 1] = tradable?1:0;
            return 1;
         } else {
            return 2;
         }
      }
   }

   /**
    * Returns null when ClickMask.targetFlags of the widget's flags is 0, or when actionText is
    * null or only whitespace; otherwise it returns actionText untrimmed.
    */
   @ObfuscatedName("oh")
   @ObfuscatedSignature(
      signature = "(Lnq;B)Ljava/lang/String;",
      garbageValue = "116"
   )
   static String getActionText(Widget widget, byte garbage) {
      return ClickMask.targetFlags(IconSprite.getFlags(widget, 1366257057), 2049152202) == 0?null:(widget.actionText != null && widget.actionText.trim().length() != 0?widget.actionText:null);
   }
}
