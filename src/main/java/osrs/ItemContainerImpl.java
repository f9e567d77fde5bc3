/*
 * Holds an item container as two parallel arrays of item ids and quantities, where id -1 marks an
 * empty slot, and answers the ItemContainer queries by scanning those arrays in slot order. The
 * container's id comes from its hash-node key. The class also carries static helpers that build
 * sprites from shared decode state after a sprite check, read the client cycle, evaluate an
 * animation curve beyond its keyframe range, and flag a redraw.
 */
package osrs;

import javax.annotation.Nonnull;

import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dx")
public class ItemContainerImpl extends HashNode implements ItemContainer {
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lup;"
   )
   static NodeHashTable itemContainers = new NodeHashTable(32);
   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      signature = "[Luv;"
   )
   public static BufferedFileStream[] spriteImages;
   /**
    * Quantity per slot, parallel to itemIds; the methods index it using itemIds' length, so it
    * must be at least as long.
    */
   @ObfuscatedName("an")
   int[] quantities = new int[]{0};
   /**
    * Item id per slot, with -1 meaning empty; a new container starts with one empty slot.
    */
   @ObfuscatedName("ay")
   int[] itemIds = new int[]{-1};

   ItemContainerImpl() {
   }

   /**
    * Empty slots are not skipped, so contains(-1) is true whenever any slot is empty.
    */
   @Override
   public boolean contains(int itemId) {
      int[] ids = this.itemIds;
      int length = ids.length;

      for(int i = 0; i < length; ++i) {
         int id = ids[i];
         if(id == itemId) {
            return true;
         }
      }

      return false;
   }

   /**
    * Returns the quantity of the first matching slot whose quantity exceeds 1, otherwise the
    * number of matching slots. Example: ids [5,5] with quantities [1,1] give 2, but quantities
    * [1,10] give 10, because the early return drops the running total of 1.
    */
   @Override
   public int count(int itemId) {
      int total = 0;

      for(int i = 0; i < this.itemIds.length; ++i) {
         if(this.itemIds[i] == itemId) {
            int quantity = this.quantities[i];
            if(quantity > 1) {
               return quantity;
            }

            ++total;
         }
      }

      return total;
   }

   /**
    * Builds one Item per slot, including empty slots, which appear as id -1 with whatever quantity
    * is stored.
    */
   @Override
   @Nonnull
   public Item[] getItems() {
      Item[] items = new Item[this.itemIds.length];

      for(int i = 0; i < this.itemIds.length; ++i) {
         items[i] = new Item(this.itemIds[i], this.quantities[i]);
      }

      return items;
   }

   /**
    * The id is the node's hash key cast to int.
    */
   @Override
   public int getId() {
      return (int)this.getHash();
   }

   /**
    * Counts every slot, empty ones included; count() excludes them.
    */
   @Override
   public int size() {
      return this.itemIds.length;
   }

   @Override
   public int count() {
      int total = 0;
      int[] ids = this.itemIds;
      int length = ids.length;

      for(int i = 0; i < length; ++i) {
         int id = ids[i];
         if(id != -1) {
            ++total;
         }
      }

      return total;
   }

   /**
    * Returns the first slot holding the id, or -1; find(-1) gives the first empty slot.
    */
   @Override
   public int find(int itemId) {
      for(int i = 0; i < this.itemIds.length; ++i) {
         if(this.itemIds[i] == itemId) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Returns null for an out-of-range slot as well as for an empty one.
    */
   @Override
   public Item getItem(int slot) {
      return slot >= 0 && slot < this.itemIds.length && this.itemIds[slot] != -1?new Item(this.itemIds[slot], this.quantities[slot]):null;
   }

   /**
    * Returns null when SpriteCheck.hasSprite rejects the group and file. Otherwise it builds
    * ArchiveData.entryCount sprites from static arrays, so all reads must happen before the
    * release call. Every sprite gets the same original width, original height and palette, while
    * offsets, size and pixels come from index i of their arrays.
    */
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(Lob;III)[Lvb;",
      garbageValue = "-637216950"
   )
   public static Sprite[] loadSprites(Archive archive, int groupId, int fileId, int garbage) {
      if(!SpriteCheck.hasSprite(archive, groupId, fileId, 1793435471)) {
         return null;
      } else {
         Sprite[] sprites = new Sprite[ArchiveData.entryCount];

         for(int i = 0; i < ArchiveData.entryCount; ++i) {
            Sprite sprite = sprites[i] = new Sprite();
            sprite.originalWidth = ActiveTarget.counter;
            sprite.originalHeight = ArchiveData.maxHeight;
            sprite.offsetX = ArchiveIds.xOffsets[i];
            sprite.offsetY = ArchiveData.yOffsets[i];
            sprite.width = ArchiveData.widths[i];
            sprite.height = SharedState.scratchInts[i];
            sprite.palette = SubIndexOffsets.palette;
            sprite.pixels = ArchiveData.pixels[i];
         }

         // release the shared decoding buffers
         ArchiveData.release();
         return sprites;
      }
   }

   /**
    * Returns client.cycle unchanged.
    */
   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-1409806265"
   )
   static final int getCycleCount(int garbage) {
      return client.cycle;
   }

   /**
    * Evaluates the curve at a time outside its keyframe range by mapping that time back into
    * range. beforeStart alone chooses whether preExtrapolation or postExtrapolation applies, while
    * time > endTime chooses how the offset is measured. A null curve or one with no keyframes
    * yields 0, and a curve of zero duration yields its first value.
    */
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lfb;FZB)F",
      garbageValue = "33"
   )
   static float evaluateWithExtrapolation(AnimationCurve curve, float time, boolean beforeStart, byte garbage) {
      float result = 0.0F;
      if(curve != null && curve.getKeyframeCount(-937966569) != 0) {
         float startTime = curve.keyframes[0].time;
         float endTime = curve.keyframes[curve.getKeyframeCount(-914586749) - 1].time;
         float duration = endTime - startTime;
         if(duration == (double)0.0F) {
            return curve.keyframes[0].value;
         } else {
            // position counts durations past the end, or from the start otherwise. The int cast
            // truncates toward zero, and localTime is the leftover fraction scaled back to a time
            // span.
            float position = 0.0F;
            if(time > endTime) {
               position = (time - endTime) / duration;
            } else {
               position = (time - startTime) / duration;
            }

            double cycles = (double)((int)position);
            float fraction = Math.abs((float)((double)position - cycles));
            float localTime = duration * fraction;
            // Example: start 0, end 2 and time 5 give position 1.5, localTime 1, cycles 2 and
            // parity 0; time -1 gives position -0.5, localTime 1, cycles 1 and parity 0.5.
            cycles = Math.abs(1.0D + cycles);
            // non-zero when the cycle count is odd
            double parity = cycles / 2.0D;
            parity -= (double)((int)parity);
            if(beforeStart) {
               // Before the start, oscillation adds startTime when parity is non-zero and mirrors
               // from endTime otherwise; the post branch does the reverse.
               if(curve.preExtrapolation == CurveExtrapolation.OSCILLATE) {
                  if(0.0D != parity) {
                     localTime += startTime;
                  } else {
                     localTime = endTime - localTime;
                  }
               } else if(curve.preExtrapolation != CurveExtrapolation.CYCLE && curve.preExtrapolation != CurveExtrapolation.CYCLE_OFFSET) {
                  // Linear mode skips sampling and extends the first keyframe along its left
                  // tangent, using localTime = startTime - time; a zero tangent X keeps the first
                  // value. Example: time -1 at start 0 gives value - slopeY / slopeX.
                  if(curve.preExtrapolation == CurveExtrapolation.LINEAR) {
                     localTime = startTime - time;
                     float slopeX = curve.keyframes[0].leftTangentX;
                     float slopeY = curve.keyframes[0].leftTangentY;
                     result = curve.keyframes[0].value;
                     if(0.0D != (double)slopeX) {
                        result = result - localTime * slopeY / slopeX;
                     }

                     return result;
                  }
               } else {
                  // Both cycle modes mirror localTime from endTime before the start.
                  localTime = endTime - localTime;
               }
            } else if(curve.postExtrapolation == CurveExtrapolation.OSCILLATE) {
               if(parity != 0.0D) {
                  localTime = endTime - localTime;
               } else {
                  localTime += startTime;
               }
            } else if(curve.postExtrapolation != CurveExtrapolation.CYCLE && curve.postExtrapolation != CurveExtrapolation.CYCLE_OFFSET) {
               // Extends the last keyframe's value along its right tangent by time - endTime, with
               // the same zero-X guard.
               if(curve.postExtrapolation == CurveExtrapolation.LINEAR) {
                  localTime = time - endTime;
                  float slopeX = curve.keyframes[curve.getKeyframeCount(-401018691) - 1].rightTangentX;
                  float slopeY = curve.keyframes[curve.getKeyframeCount(-1075427705) - 1].rightTangentY;
                  result = curve.keyframes[curve.getKeyframeCount(-1796500468) - 1].value;
                  if(0.0D != (double)slopeX) {
                     result = result + localTime * slopeY / slopeX;
                  }

                  return result;
               }
            } else {
               // After the end, both cycle modes offset localTime by startTime.
               localTime += startTime;
            }

            // Any other mode reaches here with localTime still duration times fraction, with no
            // startTime added.
            result = CurveEvaluator.evaluate(curve, localTime, (byte)-30);
            // Cycle-offset modes shift the sampled value by the last-minus-first keyframe
            // difference times cycles, subtracting before the start and adding after. In the time
            // 5 example, cycles is 2, so twice the difference is added.
            if(beforeStart && curve.preExtrapolation == CurveExtrapolation.CYCLE_OFFSET) {
               result = (float)((double)result - (double)(curve.keyframes[curve.getKeyframeCount(-76435372) - 1].value - curve.keyframes[0].value) * cycles);
            } else if(!beforeStart && curve.postExtrapolation == CurveExtrapolation.CYCLE_OFFSET) {
               result = (float)((double)result + (double)(curve.keyframes[curve.getKeyframeCount(-1765893839) - 1].value - curve.keyframes[0].value) * cycles);
            }

            return result;
         }
      } else {
         return result;
      }
   }

   /**
    * Copies client.cycle into client.redrawCycle and then sets RedrawState.needsRedraw.
    */
   @ObfuscatedName("os")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "64955812"
   )
   static final void markRedraw(int garbage) {
      client.redrawCycle = client.cycle;
      RedrawState.needsRedraw = true;
   }
}
