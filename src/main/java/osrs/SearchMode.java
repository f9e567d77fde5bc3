/*
 * Groups several static helpers around a set of four constant modes. Each constant pairs an index
 * with a byte code, and getId reports the code. One helper reads item ids from a shared container
 * map, and another maps type descriptors to Class objects. The rest run item-definition script
 * opcodes against the shared int and string stacks, and choose which items of a ground pile the
 * scene builder shows.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;
import net.runelite.rs.Reflection;

@ObfuscatedName("lb")
public class SearchMode implements CollisionFlagSource {
   /**
    * Each constant stores an index and a separate byte code, and the two differ: ALWAYS, for
    * example, has index 1 but code 0.
    */
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Llb;"
   )
   static final SearchMode ALWAYS = new SearchMode(1, (byte)0);
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Llb;"
   )
   static final SearchMode NEVER = new SearchMode(3, (byte)2);
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "Llb;"
   )
   static final SearchMode LOWEST = new SearchMode(0, (byte)3);
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Llb;"
   )
   static final SearchMode HIGHEST = new SearchMode(2, (byte)1);
   @ObfuscatedName("ao")
   final byte code;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      intValue = -389505791
   )
   final int index;

   SearchMode(int index, byte code) {
      this.index = index;
      this.code = code;
   }

   @Override
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "111"
   )
   public int getId(byte garbage) {
      // Reports the byte code rather than the index, so HIGHEST gives 1 and LOWEST gives 3.
      return this.code;
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "107"
   )
   public static void reloadAll(byte garbage) {
      // The whole effect of this call is clearing the shared key cache.
      SessionKeyCache.keyCache.clear();
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(IIB)I",
      garbageValue = "-1"
   )
   static int getArrayValue(int id, int index, byte garbage) {
      // Returns -1 both when no container is registered for id and when index falls outside its
      // itemIds array. With 28 slots, for example, an index of 28 or -1 gives -1.
      ItemContainerImpl container = (ItemContainerImpl)ItemContainerImpl.itemContainers.get(id);
      if (container == null) {
         return -1;
      } else {
         return index >= 0 && index < container.itemIds.length ? container.itemIds[index] : -1;
      }
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(B)[Llb;",
      garbageValue = "73"
   )
   static SearchMode[] values(byte garbage) {
      // Builds a new array on each call, ordered by descending index: NEVER (3), HIGHEST (2),
      // ALWAYS (1), LOWEST (0).
      return new SearchMode[]{NEVER, HIGHEST, ALWAYS, LOWEST};
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/String;I)Ljava/lang/Class;",
      garbageValue = "-658337953"
   )
   static Class classForDescriptor(String descriptor, int garbage) throws ClassNotFoundException {
      // Single-letter primitive descriptors map to the primitive Class objects. Void matches only
      // the spelled-out word void, so the letter V falls through to Reflection.findClass along
      // with every other descriptor.
      if(descriptor.equals("B")) {
         return Byte.TYPE;
      } else if(descriptor.equals("I")) {
         return Integer.TYPE;
      } else if(descriptor.equals("S")) {
         return Short.TYPE;
      } else if(descriptor.equals("J")) {
         return Long.TYPE;
      } else if(descriptor.equals("Z")) {
         return Boolean.TYPE;
      } else if(descriptor.equals("F")) {
         return Float.TYPE;
      } else if(descriptor.equals("D")) {
         return Double.TYPE;
      } else if(descriptor.equals("C")) {
         return Character.TYPE;
      } else {
         return descriptor.equals("void")?Void.TYPE:Reflection.findClass(descriptor);
      }
   }

   @ObfuscatedName("bv")
   @ObfuscatedSignature(
      signature = "(ILdp;ZI)I",
      garbageValue = "-1630573985"
   )
   static int executeOpcode(int opcode, ScriptState script, boolean isSecondary, int garbage) {
      // Each handled opcode pops its arguments from ScriptStack.intStack, pushes at most one
      // result onto the int stack or onto the string stack (whose size is
      // StackPointers.cacheSize), and returns 1. Any other opcode returns 2 and leaves both stacks
      // untouched.
      int first;
      int second;
      if(opcode == 4200) {
         // Pops an item id and pushes its name. A push always increments the size first and then
         // writes at size-1.
         --ScriptStack.intStackSize;
         first = ScriptStack.intStack[ScriptStack.intStackSize];
         ++StackPointers.cacheSize;
         ScriptStack.stringStack[StackPointers.cacheSize - 1] = RsPlayer.loadObjectDefinition(first, (byte)-51).name;
         return 1;
      } else if(opcode == 4201) {
         // Both ints are popped at once: first is the deeper value (the item id) and second is the
         // slot on top. A slot outside 1..5 or a null action pushes an empty string, and slot 2
         // reads groundActions[1].
         ScriptStack.intStackSize -= 2;
         first = ScriptStack.intStack[ScriptStack.intStackSize];
         second = ScriptStack.intStack[ScriptStack.intStackSize + 1];
         ItemDefinition2 item = RsPlayer.loadObjectDefinition(first, (byte)-7);
         if(second >= 1 && second <= 5 && item.groundActions[second - 1] != null) {
            ++StackPointers.cacheSize;
            ScriptStack.stringStack[StackPointers.cacheSize - 1] = item.groundActions[second - 1];
         } else {
            ++StackPointers.cacheSize;
            ScriptStack.stringStack[StackPointers.cacheSize - 1] = "";
         }

         return 1;
      } else if(opcode == 4202) {
         // Works the same way as 4201 but reads the inventory action list.
         ScriptStack.intStackSize -= 2;
         first = ScriptStack.intStack[ScriptStack.intStackSize];
         second = ScriptStack.intStack[ScriptStack.intStackSize + 1];
         ItemDefinition2 item = RsPlayer.loadObjectDefinition(first, (byte)-59);
         if(second >= 1 && second <= 5 && item.inventoryActions[second - 1] != null) {
            ++StackPointers.cacheSize;
            ScriptStack.stringStack[StackPointers.cacheSize - 1] = item.inventoryActions[second - 1];
         } else {
            ++StackPointers.cacheSize;
            ScriptStack.stringStack[StackPointers.cacheSize - 1] = "";
         }

         return 1;
      } else {
         int third;
         if(opcode == 4222) {
            // Pops the item id, the slot and the sub-slot. A sub-action is read only when the slot
            // is 1..5, the inventory action for that slot is non-null, the table row exists and
            // the sub-slot fits in it. Slot 2 with sub-slot 3, for example, reads
            // groundActionsTable[1][2]. A failed check pushes an empty string.
            ScriptStack.intStackSize -= 3;
            first = ScriptStack.intStack[ScriptStack.intStackSize];
            second = ScriptStack.intStack[ScriptStack.intStackSize + 1];
            third = ScriptStack.intStack[ScriptStack.intStackSize + 2];
            ItemDefinition2 item = RsPlayer.loadObjectDefinition(first, (byte)-78);
            String subAction = null;
            if(second >= 1 && second <= 5 && item.inventoryActions[second - 1] != null && item.groundActionsTable != null && item.groundActionsTable[second - 1] != null && third >= 1 && third <= item.groundActionsTable[second - 1].length) {
               subAction = item.groundActionsTable[second - 1][third - 1];
            }

            ++StackPointers.cacheSize;
            ScriptStack.stringStack[StackPointers.cacheSize - 1] = subAction != null?subAction:"";
            return 1;
         } else if(opcode == 4203) {
            --ScriptStack.intStackSize;
            first = ScriptStack.intStack[ScriptStack.intStackSize];
            ++ScriptStack.intStackSize;
            ScriptStack.intStack[ScriptStack.intStackSize - 1] = RsPlayer.loadObjectDefinition(first, (byte)-4).price;
            return 1;
         } else if(opcode == 4204) {
            --ScriptStack.intStackSize;
            first = ScriptStack.intStack[ScriptStack.intStackSize];
            ++ScriptStack.intStackSize;
            // Pushes 1 only when stackable equals exactly 1, and 0 otherwise.
            ScriptStack.intStack[ScriptStack.intStackSize - 1] = RsPlayer.loadObjectDefinition(first, (byte)31).stackable == 1?1:0;
            return 1;
         } else if(opcode == 4205) {
            --ScriptStack.intStackSize;
            first = ScriptStack.intStack[ScriptStack.intStackSize];
            ItemDefinition2 item = RsPlayer.loadObjectDefinition(first, (byte)21);
            // Pushes linkedNoteId when noteId is -1 and linkedNoteId is at least 0. Otherwise the
            // input id is pushed back unchanged.
            if(item.noteId == -1 && item.linkedNoteId >= 0) {
               ++ScriptStack.intStackSize;
               ScriptStack.intStack[ScriptStack.intStackSize - 1] = item.linkedNoteId;
            } else {
               ++ScriptStack.intStackSize;
               ScriptStack.intStack[ScriptStack.intStackSize - 1] = first;
            }

            return 1;
         } else if(opcode == 4206) {
            --ScriptStack.intStackSize;
            first = ScriptStack.intStack[ScriptStack.intStackSize];
            ItemDefinition2 item = RsPlayer.loadObjectDefinition(first, (byte)-77);
            // Mirrors 4205 but requires noteId to be at least 0 rather than -1, with the same
            // fallback to the input id.
            if(item.noteId >= 0 && item.linkedNoteId >= 0) {
               ++ScriptStack.intStackSize;
               ScriptStack.intStack[ScriptStack.intStackSize - 1] = item.linkedNoteId;
            } else {
               ++ScriptStack.intStackSize;
               ScriptStack.intStack[ScriptStack.intStackSize - 1] = first;
            }

            return 1;
         } else if(opcode == 4207) {
            --ScriptStack.intStackSize;
            first = ScriptStack.intStack[ScriptStack.intStackSize];
            ++ScriptStack.intStackSize;
            ScriptStack.intStack[ScriptStack.intStackSize - 1] = RsPlayer.loadObjectDefinition(first, (byte)-25).members?1:0;
            return 1;
         } else if(opcode == 4208) {
            --ScriptStack.intStackSize;
            first = ScriptStack.intStack[ScriptStack.intStackSize];
            ItemDefinition2 item = RsPlayer.loadObjectDefinition(first, (byte)36);
            // Follows the same pattern with the placeholder fields. A placeholderTemplateId of -1
            // together with a placeholderId of at least 0 yields placeholderId; otherwise the
            // input id is pushed.
            if(item.placeholderTemplateId == -1 && item.placeholderId >= 0) {
               ++ScriptStack.intStackSize;
               ScriptStack.intStack[ScriptStack.intStackSize - 1] = item.placeholderId;
            } else {
               ++ScriptStack.intStackSize;
               ScriptStack.intStack[ScriptStack.intStackSize - 1] = first;
            }

            return 1;
         } else if(opcode == 4209) {
            --ScriptStack.intStackSize;
            first = ScriptStack.intStack[ScriptStack.intStackSize];
            ItemDefinition2 item = RsPlayer.loadObjectDefinition(first, (byte)-4);
            // Mirrors 4208 for items whose placeholderTemplateId is at least 0.
            if(item.placeholderTemplateId >= 0 && item.placeholderId >= 0) {
               ++ScriptStack.intStackSize;
               ScriptStack.intStack[ScriptStack.intStackSize - 1] = item.placeholderId;
            } else {
               ++ScriptStack.intStackSize;
               ScriptStack.intStack[ScriptStack.intStackSize - 1] = first;
            }

            return 1;
         } else if(opcode == 4210) {
            // The string is popped first and then the int flag, and only a flag of exactly 1
            // passes true. After ColorDef.setValue runs, the value pushed is ScriptArraySize.size,
            // which is the limit that 4211 reads up to.
            --StackPointers.cacheSize;
            String text = ScriptStack.stringStack[StackPointers.cacheSize];
            --ScriptStack.intStackSize;
            second = ScriptStack.intStack[ScriptStack.intStackSize];
            ColorDef.setValue(text, second == 1, (byte)14);
            ++ScriptStack.intStackSize;
            ScriptStack.intStack[ScriptStack.intStackSize - 1] = ScriptArraySize.size;
            return 1;
         } else if(opcode == 4211) {
            // Returns the next search result, or -1 once the results are exhausted
            if(ScriptOps2800.scriptArray != null && ItemDefinition.arrayCursor < ScriptArraySize.size) {
               // The cursor is post-incremented, so first is the slot just read. The entry is
               // masked to its low 16 bits, which puts every result in 0..65535.
               first = ++ItemDefinition.arrayCursor - 1;
               third = ScriptOps2800.scriptArray[first] & '\uffff';
               ++ScriptStack.intStackSize;
               ScriptStack.intStack[ScriptStack.intStackSize - 1] = third;
            } else {
               ++ScriptStack.intStackSize;
               ScriptStack.intStack[ScriptStack.intStackSize - 1] = -1;
            }

            return 1;
         } else if(opcode == 4212) {
            // Rewinds the cursor so that 4211 starts again from the first entry, and pushes
            // nothing.
            ItemDefinition.arrayCursor = 0;
            return 1;
         } else if(opcode == 4213) {
            --ScriptStack.intStackSize;
            first = ScriptStack.intStack[ScriptStack.intStackSize];
            second = RsPlayer.loadObjectDefinition(first, (byte)-19).resolveShiftClickIndex(-379483845);
            // A found index is turned from zero-based to one-based, so 0 becomes 1, while -1 is
            // pushed unchanged.
            if(second == -1) {
               ++ScriptStack.intStackSize;
               ScriptStack.intStack[ScriptStack.intStackSize - 1] = second;
            } else {
               ++ScriptStack.intStackSize;
               ScriptStack.intStack[ScriptStack.intStackSize - 1] = second + 1;
            }

            return 1;
         } else if(opcode == 4214) {
            --ScriptStack.intStackSize;
            first = ScriptStack.intStack[ScriptStack.intStackSize];
            ++ScriptStack.intStackSize;
            ScriptStack.intStack[ScriptStack.intStackSize - 1] = RsPlayer.loadObjectDefinition(first, (byte)-47).weightCache;
            return 1;
         } else if(opcode == 4215) {
            --ScriptStack.intStackSize;
            first = ScriptStack.intStack[ScriptStack.intStackSize];
            ++ScriptStack.intStackSize;
            ScriptStack.intStack[ScriptStack.intStackSize - 1] = RsPlayer.loadObjectDefinition(first, (byte)-119).countCo;
            return 1;
         } else if(opcode == 4216) {
            --ScriptStack.intStackSize;
            first = ScriptStack.intStack[ScriptStack.intStackSize];
            ++ScriptStack.intStackSize;
            ScriptStack.intStack[ScriptStack.intStackSize - 1] = RsPlayer.loadObjectDefinition(first, (byte)-40).notedId;
            return 1;
         } else if(opcode == 4217) {
            --ScriptStack.intStackSize;
            first = ScriptStack.intStack[ScriptStack.intStackSize];
            ItemDefinition2 item = RsPlayer.loadObjectDefinition(first, (byte)-59);
            ++ScriptStack.intStackSize;
            // Unlike 4213, this pushes the raw shiftClickIndex field with no adjustment.
            ScriptStack.intStack[ScriptStack.intStackSize - 1] = item.shiftClickIndex;
            return 1;
         } else if(opcode == 4218) {
            --ScriptStack.intStackSize;
            first = ScriptStack.intStack[ScriptStack.intStackSize];
            ++StackPointers.cacheSize;
            ScriptStack.stringStack[StackPointers.cacheSize - 1] = RsPlayer.loadObjectDefinition(first, (byte)-127).examine;
            return 1;
         } else {
            // Returning 2 tells the caller that this opcode was not handled here.
            return 2;
         }
      }
   }

   @ObfuscatedName("lj")
   @ObfuscatedSignature(
      signature = "(Ldy;IIII)V",
      garbageValue = "-376216095"
   )
   static final void chooseTileDecor(Scene scene, int plane, int x, int y, int garbage) {
      // A tile with no pile deque has its displayed pile cleared. Every path ends by asking the
      // client to update that tile.
      NodeDeque pile = scene.sceneTiles[plane][x][y];
      if(pile == null) {
         scene.sceneBuilder.clearItemPile(plane, x, y);
         client.updateItemPile(scene, plane, x, y);
      } else {
         long bestValue = -99999999L;
         Mixer best = null;

         Mixer node;
         long value;
         // The most valuable entry (price times stack size) goes on top of the pile
         for(node = (Mixer)pile.takeHead(); node != null; node = (Mixer)pile.takeCursorNext()) {
            ItemDefinition2 definition = RsPlayer.loadObjectDefinition(node.itemId, (byte)-48);
            // The value is a long, so price times count cannot overflow an int. Stackable items
            // use count+1, except at Integer.MAX_VALUE where the addition would overflow, so count
            // is used instead. For example, price 5 with 10 stacked gives 55, which loses to an
            // unstackable item priced 100.
            value = (long)definition.price;
            if(definition.stackable == 1) {
               value *= node.count < Integer.MAX_VALUE?(long)(node.count + 1):(long)node.count;
            }

            // The strict comparison keeps the first node seen when values tie. A node can win only
            // if its value is above the starting -99999999.
            if(value > bestValue) {
               bestValue = value;
               best = node;
            }
         }

         // If no node beat the starting value, the tile is cleared exactly as for a missing pile.
         if(best == null) {
            scene.sceneBuilder.clearItemPile(plane, x, y);
            client.updateItemPile(scene, plane, x, y);
         } else {
            // The chosen node is appended at the tail before the second scan walks the deque
            // again.
            pile.appendTail(best);
            Mixer secondItem = null;
            Mixer thirdItem = null;

            // secondItem is the first node whose id differs from best's, and thirdItem is the
            // first node whose id differs from both. A node just taken as secondItem cannot also
            // become thirdItem, because its id matches secondItem's.
            for(node = (Mixer)pile.takeHead(); node != null; node = (Mixer)pile.takeCursorNext()) {
               if(node.itemId != best.itemId) {
                  if(secondItem == null) {
                     secondItem = node;
                  }

                  if(secondItem.itemId != node.itemId && thirdItem == null) {
                     thirdItem = node;
                  }
               }
            }

            // The key packs the tile coordinates with the scene's worldId. The height passed to
            // the scene builder is sampled at the local center of the tile.
            value = PacketBuilder.packKey(x, y, 3, false, 0, scene.worldId, -239822497);
            scene.sceneBuilder.setItemPile(plane, x, y, ScriptArraySize.getTileHeight(scene, SceneConstants.tileToLocalCenter(x, (byte)82), SceneConstants.tileToLocalCenter(y, (byte)107), plane, 1284755731), best, value, secondItem, thirdItem);
            client.updateItemPile(scene, plane, x, y);
         }
      }
   }
}
