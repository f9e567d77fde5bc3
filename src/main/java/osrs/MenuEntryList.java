/*
 * Holds a list of entry records read from a buffer and sorts it in place with a chosen comparator.
 * It also carries two static helpers: a character check and the handler run when a menu option is
 * clicked. The click handler first finds or re-creates the clicked menu entry, posts a
 * MenuOptionClicked event and runs the entry's own handler, and it stops there if the event was
 * consumed. Otherwise it picks a scene from the world-entity index, maps codes at or above 2000
 * back down, and runs the single branch matching the action code. Most of those branches record
 * mouse and menu state on the client and send an encoded packet. The static comparators are set
 * once at class load and can be passed to sort or sortEntries.
 */
package osrs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.events.MenuOptionClicked;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

 @ObfuscatedName("pb")
public class MenuEntryList {
  /**
   * Set once by the static initializer below. Like the other comparator fields it is public and
   * not final, so any code may replace it before a sort.
   */
  @ObfuscatedName("an")
  public static Comparator firstKeyComparator;
  /**
   * Assigned in the static initializer right after firstKeyComparator; it is null until that block
   * runs.
   */
  @ObfuscatedName("au")
  public static Comparator typeComparator;
  /**
   * Assigned last in the static initializer; it is null until class loading reaches that point.
   */
  @ObfuscatedName("ax")
  public static Comparator secondKeyComparator;
  /**
   * Built by its own field initializer. Java runs static initializers in textual order, so this
   * one runs before the static block below and is ready before the other three exist.
   */
  @ObfuscatedName("ay")
  public static Comparator defaultComparator = new DefaultComparator();
  /**
   * Filled once by the constructor in stream order. The reference is final but sort reorders the
   * contents in place, so every holder of this list sees the new order.
   */
  @ObfuscatedName("ab")
  public final List entries;

  /**
   * Reads in a fixed order: an int version, one unsigned byte whose value 1 selects mode 1, an int
   * count, then count records that each read themselves with that mode and version. Reordering
   * these reads would shift every later field in the buffer. A count of 0 yields an empty list. A
   * negative count makes the ArrayList constructor throw IllegalArgumentException before any
   * record is read.
   */
  @ObfuscatedSignature(
      signature = "(Lvg;Z)V",
      garbageValue = "1"
  )
  public MenuEntryList(Buffer buffer, boolean flag) {
    int version = buffer.readInt(-1879975499);
    byte mode = 0;
    // Only the exact value 1 counts; for example a byte of 2 or 255 leaves mode at 0.
    boolean modeSet = Buffer.readUnsignedByte(buffer, -640527801) == 1;
    if (modeSet) {
      mode = 1;
    }

    int count = buffer.readInt(-1895300185);
    // Sized to count up front, so the loop below adds without the list regrowing.
    this.entries = new ArrayList(count);

    // Each EntryRecord consumes its own bytes, so the buffer position after one record is where
    // the next record starts.
    for(int i = 0; i < count; ++i) {
      this.entries.add(new EntryRecord(buffer, mode, version));
    }

  }

  /**
   * Uses Collections.sort, which is stable, so entries the comparator ranks equal keep their read
   * order in either direction. Descending order wraps the comparator in Collections.reverseOrder
   * instead of reversing the sorted list, which would flip equal entries. Example: keys 3, 1, 2
   * become 1, 2, 3 when ascending and 3, 2, 1 when descending.
   */
  @ObfuscatedName("ab")
  public void sort(Comparator comparator, boolean ascending, int unusedArg) {
    if (ascending) {
      Collections.sort(this.entries, comparator);
    } else {
      Collections.sort(this.entries, Collections.reverseOrder(comparator));
    }

  }

  static {
    new ComparatorInit();
    // The three comparator fields below stay null until this block runs at class load;
    // defaultComparator is already set by then.
    firstKeyComparator = new FirstKeyComparator();
    typeComparator = new TypeComparator();
    secondKeyComparator = new SecondKeyComparator();
  }

  /**
   * Returns true for any char in 32..126, 128..159 or 161..255, and otherwise scans
   * ValidChars.extraChars. Traced: 'A' (65) passes the range test. 127 and 160 fail it and are
   * valid only if listed in the table. 0 returns false without a scan. A char above 255 is valid
   * only if the table holds it. The int argument does not affect the result.
   */
  @ObfuscatedName("ay")
  @ObfuscatedSignature(
      signature = "(CI)Z",
      garbageValue = "1610694423"
  )
  public static boolean isValidChar(char c, int unusedArg) {
    // Printable Latin-1 characters, plus the extra characters from the lookup table.
    if (c >= ' ' && c < 127 || c > 127 && c < 160 || c > 160 && c <= 255) {
      return true;
    }
    // The zero char is turned away before the scan, so a 0 in the table cannot make it valid.
    if (c != 0) {
      char[] extraChars = ValidChars.extraChars;
      // A linear scan that returns on the first match, so duplicates in the table change nothing.
      // An empty table leaves only the range test.
      for (int i = 0; i < extraChars.length; i++) {
        char candidate = extraChars[i];
        if (c == candidate) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Dispatches one clicked menu option. The entry is looked up by all eight menu fields. If it is
   * missing but the fields equal MenuCache.topAction, it is written back into the client's menu
   * arrays and given topAction's click handler. If still missing, a warning may be logged and
   * dispatch below still runs on the raw arguments. Each action branch tests codes no other branch
   * tests, so at most one branch runs per call.
   */
  @ObfuscatedName("ll")
  @ObfuscatedSignature(
      signature = "(IIIIIILjava/lang/String;Ljava/lang/String;III)V",
      garbageValue = "-2081131744"
  )
  public static final void handleMenuClick(int param0, int param1, int action, int id, int flags, int worldEntityIndex, String option, String target, int mouseX, int mouseY, int extra) {
    // May return null; the code below handles that case by re-creating the entry or by dispatching
    // without one.
    MenuEntryImpl menuEntry = client.createMenuEntry(client.menuEntries, param0, param1, action, id, flags, worldEntityIndex, option, target);
    boolean matchesPendingClick = false;
    // With no pending top action this stays false, so a missing entry cannot be re-created.
    if (MenuCache.topAction != null) {
      // All eight fields must agree; a click that differs in any one of them, such as the target,
      // is not treated as the pending click.
      matchesPendingClick = MenuCache.topAction.getActionId() == action && MenuCache.topAction.getIntParam2() == id && MenuCache.topAction.getOption() == option && MenuCache.topAction.getTarget() == target && MenuCache.topAction.getIntParam0() == param0 && MenuCache.topAction.getIntParam1() == param1 && MenuCache.topAction.getActionType() == flags && MenuCache.topAction.getEntryId() == worldEntityIndex;
    }

    // Re-add the pending click's entry when it is no longer in the menu.
    if (menuEntry == null && matchesPendingClick) {
      int index;
      // While fewer than 500 entries are held, the entry is appended and size grows by one; for
      // example, size 3 writes slot 3 and becomes 4. At 500 the entry overwrites slot 0 and size
      // stays 500.
      if (client.menuEntries.size < 500) {
        index = client.menuEntries.size++;
      } else {
        index = 0;
      }

      // Every parallel array is written at the same index so the slot reads as one consistent
      // entry. Resetting defaults and subMenus keeps values from the slot's earlier occupant from
      // carrying over.
      client.menuEntries.actionIds[index] = action;
      client.menuEntries.intParams2s[index] = id;
      client.menuEntries.options[index] = option;
      client.menuEntries.targets[index] = target;
      client.menuEntries.intParams0s[index] = param0;
      client.menuEntries.intParams1s[index] = param1;
      client.menuEntries.actionTypes[index] = flags;
      client.menuEntries.entryIds[index] = worldEntityIndex;
      client.menuEntries.defaults[index] = false;
      client.menuEntries.subMenus[index] = null;
      // Reuses the wrapper object cached for this slot and creates one only when the slot has
      // none, storing it back so later lookups get the same object.
      menuEntry = client.menuEntries.entries[index];
      if (menuEntry == null) {
        menuEntry = client.menuEntries.entries[index] = new MenuEntryImpl(client.menuEntries, index);
      }

      // Copying the handler lets the re-created entry run the callback that the pending click
      // carried.
      menuEntry.clickHandler = MenuCache.topAction.clickHandler;
    }

    if (menuEntry == null) {
      // The warning is skipped only when both mouse coordinates are -1. Either way the method does
      // not return here, so the action branches below still run.
      if (mouseX != -1 || mouseY != -1) {
        client.logger.warn("Unable to find clicked menu op {} targ {} action {} id {} p0 {} p1 {}", new Object[]{option, target, action, id, param0, param1});
      }

    } else {

      client.logger.trace("Menu click op {} targ {} action {} id {} p0 {} p1 {}", new Object[]{option, target, action, id, param0, param1});
      // Posted before the entry's own handler runs, so subscribers see the click first and may
      // consume it.
      MenuOptionClicked event = new MenuOptionClicked(menuEntry);
      Client.client.getCallbacks().post(event);
      if (menuEntry.clickHandler != null) {
        // An exception from the handler is logged and swallowed, so a failing callback does not
        // stop the click from being processed.
        try {
          menuEntry.clickHandler.accept(menuEntry);
        } catch (Exception e) {
          client.logger.warn("exception in menu callback", e);
        }
      }

      // Checked after the handler has run, so a consumed click still runs the handler but skips
      // all dispatch below.
      if (event.isConsumed()) {
        return;
      }
    }

    // The branches test action1; action itself is left as it was passed.
    int action1 = action;
    Scene scene = null;
    // A non-negative index picks that world entity's own scene if the slot is filled, and -1 picks
    // the main scene. Any other case, including an empty slot or an index below -1, leaves scene
    // null and skips all dispatch below. A non-negative index must be within the worldEntities
    // array.
    if (worldEntityIndex >= 0 && GameEngine.scene.worldEntities[worldEntityIndex] != null) {
      scene = GameEngine.scene.worldEntities[worldEntityIndex].renderable;
    } else if (worldEntityIndex == -1) {
      scene = GameEngine.scene;
    }

    if (scene != null) {
      // Branches add these bases to param0 and param1 to turn local positions into the values they
      // send; for example, param0 10 with baseX 3200 sends 3210.
      int baseX = scene.baseX;
      int baseY = scene.baseY;
      NpcEntity[] npcSlots = scene.npcSlots;
      RsPlayer[] playerSlots = scene.playerSlots;
      // Actions offset by 2000 map back to their base action.
      if (action >= 2000) {
        // For example, 2012 becomes 12 and runs the same branch as 12; codes below 2000 are used
        // as they are.
        action1 = action - 2000;
      }

      // Applies the same rule to the main scene and to each active world entity: a full clear when
      // client.sceneFlag is set, else clearRegion at param0, param1 on that scene's own plane.
      // This branch reads GameEngine.scene, not the scene chosen above.
      if (action1 == 23) {
        if (client.sceneFlag) {
          GameEngine.scene.sceneBuilder.clear();
        } else {
          GameEngine.scene.sceneBuilder.clearRegion(GameEngine.scene.plane, param0, param1, true);
        }

        // Walks only the first worldEntityCount indices from worldEntityIndices and skips empty
        // slots.
        for(int i = 0; i < GameEngine.scene.worldEntityCount; ++i) {
          MovingEntity worldEntity = GameEngine.scene.worldEntities[GameEngine.scene.worldEntityIndices[i]];
          if (worldEntity != null) {
            if (client.sceneFlag) {
              worldEntity.renderable.sceneBuilder.clear();
            } else {
              worldEntity.renderable.sceneBuilder.clearRegion(worldEntity.renderable.plane, param0, param1, true);
            }
          }
        }
      }

      NpcEntity npc;
      // NPC and player branches index the slot arrays with id, so id must be within the array. An
      // empty slot sends nothing and leaves client state unchanged.
      if (action1 == 12) {
        npc = npcSlots[id];
        if (npc != null) {
          // Most sending branches record the same state before building the packet: the mouse
          // position, clickType 2, idleTicks reset to 0 and both menu params. Branches 1002, 1004
          // and 1003 leave the menu params unchanged.
          client.mouseX = mouseX;
          client.mouseY = mouseY;
          client.clickType = 2;
          client.idleTicks = 0;
          client.menuParam0 = param0;
          client.menuParam1 = param1;
          // Each packet writes its fields in a fixed order and encoding. Reordering fields, or
          // swapping one encoding for another such as writeIntLE for writeInt, changes the bytes
          // sent. The flag is 1 while key 82 is held and 0 otherwise.
          OutgoingPacket out = PacketBuilder.createStream(PacketType.npcAction12, client.serverConnection.cipher, (byte)-22);
          Buffer.writeCtrlFlag(out.packet, client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, -96061337);
          out.packet.writeByte(id, (byte)-99);
          client.serverConnection.sendPacket(out, 1973981673);
        }
      }

      RsPlayer player;
      if (action1 == 44) {
        player = playerSlots[id];
        if (player != null) {
          client.mouseX = mouseX;
          client.mouseY = mouseY;
          client.clickType = 2;
          client.idleTicks = 0;
          client.menuParam0 = param0;
          client.menuParam1 = param1;
          OutgoingPacket out = PacketBuilder.createStream(PacketType.playerAction44, client.serverConnection.cipher, (byte)-63);
          // The same key flag is written with a different method from one packet type to the next
          // (writeShort here, writeCtrlFlag, writeByteC or writeByteA elsewhere), so copying a
          // branch means keeping its own encoding.
          out.packet.writeShort(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, 1366715100);
          out.packet.writeInt(id, -2026493247);
          client.serverConnection.sendPacket(out, 2039209632);
        }
      }

      if (action1 == 13) {
        npc = npcSlots[id];
        if (npc != null) {
          client.mouseX = mouseX;
          client.mouseY = mouseY;
          client.clickType = 2;
          client.idleTicks = 0;
          client.menuParam0 = param0;
          client.menuParam1 = param1;
          OutgoingPacket out = PacketBuilder.createStream(PacketType.npcAction13, client.serverConnection.cipher, (byte)-54);
          out.packet.writeByteC(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, 593981146);
          out.packet.writeIntLE(id, 2059231589);
          client.serverConnection.sendPacket(out, 2032005741);
        }
      }

      if (action1 == 1008 || action1 == 1009 || action1 == 1010 || action1 == 1011 || action1 == 1012) {
        // Codes 1008 through 1012 hand id and the two params, wrapped as TileCoord values, to
        // ClickDispatcher; this method sends no packet for them.
        ClickDispatcher.dispatch(CrmSession.sessionCallback, action1, id, new TileCoord(param0), new TileCoord(param1), 2052498785);
      }

      if (action1 == 28) {
        // Sends the click first, then changes the variable locally without waiting for any reply.
        OutgoingPacket out = PacketBuilder.createStream(PacketType.widgetClick, client.serverConnection.cipher, (byte)-112);
        out.packet.writeIntME(param1, (byte)103);
        client.serverConnection.sendPacket(out, 1922865451);
        Widget widget = IconType.widgets.getDefinitionWithLoad(param1, (byte)-4);
        // Only a widget whose first trigger row starts with 5 changes a variable, and that row
        // must also hold the index as its second value.
        if (widget != null && widget.triggerVarps != null && widget.triggerVarps[0][0] == 5) {
          int varIndex = widget.triggerVarps[0][1];
          // Flips with 1 - value: 0 becomes 1 and 1 becomes 0, while a stored 3 would become -2.
          // onVarbitChanged and applyAudioSetting then see the new value.
          BitMaskTables.workArrayB[varIndex] = 1 - BitMaskTables.workArrayB[varIndex];
          client.onVarbitChanged(varIndex);
          SoundStretcher.applyAudioSetting(varIndex, -1493087987);
        }
      }

      if (action1 == 57 || action1 == 1007) {
        // Forwards only when the child at param1, param0 exists, passing id, both params, flags
        // and target through unchanged.
        Widget child = IconType.widgets.getChild(param1, param0, (byte)-12);
        if (child != null) {
          ClanManager.sendMenuAction(id, param1, param0, flags, target, (byte)-116);
        }
      }

      if (action1 == 22) {
        client.mouseX = mouseX;
        client.mouseY = mouseY;
        client.clickType = 2;
        client.idleTicks = 0;
        client.menuParam0 = param0;
        client.menuParam1 = param1;
        OutgoingPacket out = PacketBuilder.createStream(PacketType.tileAction22, client.serverConnection.cipher, (byte)6);
        Buffer.writeCtrlFlag(out.packet, client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, -96061337);
        out.packet.writeIntLE(param0 + baseX, 2059231589);
        out.packet.writeShortLE(id, (byte)-100);
        out.packet.writeByte(baseY + param1, (byte)-93);
        client.serverConnection.sendPacket(out, 1740376294);
      }

      if (action1 == 3) {
        client.mouseX = mouseX;
        client.mouseY = mouseY;
        client.clickType = 2;
        client.idleTicks = 0;
        client.menuParam0 = param0;
        client.menuParam1 = param1;
        OutgoingPacket out = PacketBuilder.createStream(PacketType.tileAction3, client.serverConnection.cipher, (byte)-55);
        out.packet.writeShort(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, 649511537);
        out.packet.writeByte(baseY + param1, (byte)-96);
        out.packet.writeByte(param0 + baseX, (byte)-35);
        out.packet.writeIntLE(id, 2059231589);
        client.serverConnection.sendPacket(out, 1687953369);
      }

      // Unlike most sending branches, this branch and 1004 do not record menuParam0 or menuParam1.
      if (action1 == 1002) {
        client.mouseX = mouseX;
        client.mouseY = mouseY;
        client.clickType = 2;
        client.idleTicks = 0;
        OutgoingPacket out = PacketBuilder.createStream(PacketType.idAction1002, client.serverConnection.cipher, (byte)-125);
        out.packet.writeByte(id, (byte)7);
        client.serverConnection.sendPacket(out, 2011315218);
      }

      if (action1 == 18) {
        client.mouseX = mouseX;
        client.mouseY = mouseY;
        client.clickType = 2;
        client.idleTicks = 0;
        client.menuParam0 = param0;
        client.menuParam1 = param1;
        OutgoingPacket out = PacketBuilder.createStream(PacketType.tileAction18, client.serverConnection.cipher, (byte)8);
        out.packet.writeIntLE(id, 2059231589);
        out.packet.writeIntLE(param1 + baseY, 2059231589);
        out.packet.writeIntLE(baseX + param0, 2059231589);
        Buffer.writeCtrlFlag(out.packet, client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, -96061337);
        client.serverConnection.sendPacket(out, 1716727263);
      }

      if (action1 == 1004) {
        client.mouseX = mouseX;
        client.mouseY = mouseY;
        client.clickType = 2;
        client.idleTicks = 0;
        OutgoingPacket out = PacketBuilder.createStream(PacketType.tileAction1004, client.serverConnection.cipher, (byte)-49);
        out.packet.writeIntLE(param1 + baseY, 2059231589);
        out.packet.writeByte(id, (byte)-128);
        out.packet.writeShortLE(param0 + baseX, (byte)-115);
        client.serverConnection.sendPacket(out, 2095232184);
      }

      if (action1 == 17) {
        client.mouseX = mouseX;
        client.mouseY = mouseY;
        client.clickType = 2;
        client.idleTicks = 0;
        client.menuParam0 = param0;
        client.menuParam1 = param1;
        OutgoingPacket out = PacketBuilder.createStream(PacketType.tileTargetAction17, client.serverConnection.cipher, (byte)-11);
        out.packet.writeIntLE(param1 + baseY, 2059231589);
        // activeWidgetIndex is sent scaled by this multiplier as written. Branches 2, 15, 58 and 8
        // use the same product, so for the same state they all send the same value.
        out.packet.writeShortLE(client.activeWidgetIndex * 34901359, (byte)-73);
        out.packet.writeInt(client.activeItemId, -1742626751);
        out.packet.writeInt(id, -2112565304);
        out.packet.writeShortLE(baseX + param0, (byte)-97);
        // sessionToken, activeItemId and activeWidgetIndex come from client state rather than from
        // the click, so target branches send whatever is current when the click is handled.
        out.packet.writeSmart(ClientConstants.sessionToken, -1820830193);
        out.packet.writeByteA(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, (byte)81);
        client.serverConnection.sendPacket(out, 1918670093);
      }

      if (action1 == 16) {
        client.mouseX = mouseX;
        client.mouseY = mouseY;
        client.clickType = 2;
        client.idleTicks = 0;
        client.menuParam0 = param0;
        client.menuParam1 = param1;
        OutgoingPacket out = PacketBuilder.createStream(PacketType.tileItemAction16, client.serverConnection.cipher, (byte)-55);
        // Item branches 16, 1, 14 and 7 take timerValue, selectedWidgetId and charMapValue from
        // shared static state rather than from the arguments.
        out.packet.writeShortLE(ClientFlags.timerValue, (byte)-69);
        out.packet.writeShort(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, 1366387592);
        out.packet.writeByte(param0 + baseX, (byte)-86);
        out.packet.writeIntME(DefaultScenes.selectedWidgetId, (byte)123);
        out.packet.writeInt(baseY + param1, -2034762605);
        out.packet.writeByte(id, (byte)-5);
        out.packet.writeByte(CharMapper.charMapValue, (byte)-98);
        client.serverConnection.sendPacket(out, 1781425636);
      }

      if (action1 == 26) {
        // Runs only processPendingSync; no packet is built here and mouse and menu state stay as
        // they were.
        BitReader.processPendingSync(648783722);
      }

      if (action1 == 1) {
        client.mouseX = mouseX;
        client.mouseY = mouseY;
        client.clickType = 2;
        client.idleTicks = 0;
        client.menuParam0 = param0;
        client.menuParam1 = param1;
        OutgoingPacket out = PacketBuilder.createStream(PacketType.tileItemAction1, client.serverConnection.cipher, (byte)-47);
        out.packet.writeInt(id, -1871017093);
        out.packet.writeInt(param1 + baseY, -1795212213);
        Buffer.writeCtrlFlag(out.packet, client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, -96061337);
        out.packet.writeSmart(DefaultScenes.selectedWidgetId, 454382147);
        out.packet.writeInt(param0 + baseX, -1853771709);
        out.packet.writeIntLE(ClientFlags.timerValue, 2059231589);
        out.packet.writeShortLE(CharMapper.charMapValue, (byte)-121);
        client.serverConnection.sendPacket(out, 1864967803);
      }

      if (action1 == 6) {
        client.mouseX = mouseX;
        client.mouseY = mouseY;
        client.clickType = 2;
        client.idleTicks = 0;
        client.menuParam0 = param0;
        client.menuParam1 = param1;
        OutgoingPacket out = PacketBuilder.createStream(PacketType.tileAction6, client.serverConnection.cipher, (byte)-8);
        out.packet.writeShort(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, 1893135754);
        out.packet.writeShortLE(id, (byte)-2);
        out.packet.writeByte(param0 + baseX, (byte)-122);
        out.packet.writeShortLE(baseY + param1, (byte)-115);
        client.serverConnection.sendPacket(out, 1917421884);
      }

      if (action1 == 1003) {
        // Mouse and click state are recorded before the NPC check, so they change even when the
        // slot is empty.
        client.mouseX = mouseX;
        client.mouseY = mouseY;
        client.clickType = 2;
        client.idleTicks = 0;
        NpcEntity examinedNpc = npcSlots[id];
        if (examinedNpc != null) {
          Animation2 definition = examinedNpc.definition;
          // A definition with transforms is resolved first. If that yields null no packet is sent;
          // otherwise the resolved definition's id is written, not the base one.
          if (definition.transforms != null) {
            definition = definition.resolveTransform(441517321);
          }

          if (definition != null) {
            OutgoingPacket out = PacketBuilder.createStream(PacketType.npcDefinitionAction1003, client.serverConnection.cipher, (byte)6);
            out.packet.writeInt(definition.id * -246559647, -1785541337);
            client.serverConnection.sendPacket(out, 1691168705);
          }
        }
      }

      if (action1 == 14) {
        player = playerSlots[id];
        if (player != null) {
          client.mouseX = mouseX;
          client.mouseY = mouseY;
          client.clickType = 2;
          client.idleTicks = 0;
          client.menuParam0 = param0;
          client.menuParam1 = param1;
          OutgoingPacket out = PacketBuilder.createStream(PacketType.playerItemAction14, client.serverConnection.cipher, (byte)-39);
          out.packet.writeInt(CharMapper.charMapValue, -1895429699);
          out.packet.writeByteC(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, -394499442);
          out.packet.writeSmart(DefaultScenes.selectedWidgetId, -643518949);
          out.packet.writeIntLE(id, 2059231589);
          out.packet.writeInt(ClientFlags.timerValue, -1811271076);
          client.serverConnection.sendPacket(out, 2080840637);
        }
      }

      if (action1 == 20) {
        client.mouseX = mouseX;
        client.mouseY = mouseY;
        client.clickType = 2;
        client.idleTicks = 0;
        client.menuParam0 = param0;
        client.menuParam1 = param1;
        OutgoingPacket out = PacketBuilder.createStream(PacketType.tileAction20, client.serverConnection.cipher, (byte)-110);
        out.packet.writeByte(id, (byte)-101);
        out.packet.writeShort(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, 1971174320);
        out.packet.writeShortLE(param1 + baseY, (byte)-39);
        out.packet.writeByte(param0 + baseX, (byte)-4);
        client.serverConnection.sendPacket(out, 2042277255);
      }

      if (action1 == 47) {
        player = playerSlots[id];
        if (player != null) {
          client.mouseX = mouseX;
          client.mouseY = mouseY;
          client.clickType = 2;
          client.idleTicks = 0;
          client.menuParam0 = param0;
          client.menuParam1 = param1;
          OutgoingPacket out = PacketBuilder.createStream(PacketType.playerAction47, client.serverConnection.cipher, (byte)-103);
          out.packet.writeByteC(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, -1848669698);
          out.packet.writeIntLE(id, 2059231589);
          client.serverConnection.sendPacket(out, 1905976532);
        }
      }

      // The remaining codes sit in this if's else branch, so code 25 also skips the highlight
      // reset and menu close at the end of the method.
      if (action1 == 25) {
        Widget widget = IconType.widgets.getChild(param1, param0, (byte)-21);
        if (widget != null) {
          // Closes client.mainMenu first, then opens a menu for the widget using flags derived
          // from the widget's own flags.
          OptionMenu.closeMenu(client.mainMenu, (byte) -73);
          MenuOpener.openMenu(param1, param0, ClickMask.targetFlags(IconSprite.getFlags(widget, 1366257057), 1886400336), flags, (byte)18);
          client.pendingHighlight = 0;
          client.selectedName = RestThreadFactory.getActionText(widget, (byte)116);
          // A widget with no action text stores the literal string "null" rather than a null
          // reference.
          if (client.selectedName == null) {
            client.selectedName = "null";
          }

          // With a prefix, the text is the prefix followed by a color tag; otherwise the widget
          // name sits between two color tags.
          if (widget.hasPrefix) {
            client.selectedText = widget.prefix + ColorUtil.colorTag(16777215, 905916208);
          } else {
            client.selectedText = ColorUtil.colorTag(65280, 1509527070) + widget.name + ColorUtil.colorTag(16777215, 2051405194);
          }
        }
      } else {
        if (action1 == 11) {
          npc = npcSlots[id];
          if (npc != null) {
            client.mouseX = mouseX;
            client.mouseY = mouseY;
            client.clickType = 2;
            client.idleTicks = 0;
            client.menuParam0 = param0;
            client.menuParam1 = param1;
            OutgoingPacket out = PacketBuilder.createStream(PacketType.npcAction11, client.serverConnection.cipher, (byte)-83);
            out.packet.writeShortLE(id, (byte)-98);
            out.packet.writeByteC(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, -2026333770);
            client.serverConnection.sendPacket(out, 1869281600);
          }
        }

        if (action1 == 29) {
          OutgoingPacket out = PacketBuilder.createStream(PacketType.widgetClick, client.serverConnection.cipher, (byte)-126);
          out.packet.writeIntME(param1, (byte)76);
          client.serverConnection.sendPacket(out, 1815320943);
          Widget widget = IconType.widgets.getDefinitionWithLoad(param1, (byte)-48);
          if (widget != null && widget.triggerVarps != null && widget.triggerVarps[0][0] == 5) {
            int varIndex = widget.triggerVarps[0][1];
            // Unlike code 28's toggle, this sets the variable to operands[0], and only when it
            // differs. Repeated clicks with the value already set fire no change callbacks.
            // operands must hold at least one value.
            if (BitMaskTables.workArrayB[varIndex] != widget.operands[0]) {
              BitMaskTables.workArrayB[varIndex] = widget.operands[0];
              client.onVarbitChanged(varIndex);
              SoundStretcher.applyAudioSetting(varIndex, 1335149118);
            }
          }
        }

        if (action1 == 45) {
          player = playerSlots[id];
          if (player != null) {
            client.mouseX = mouseX;
            client.mouseY = mouseY;
            client.clickType = 2;
            client.idleTicks = 0;
            client.menuParam0 = param0;
            client.menuParam1 = param1;
            OutgoingPacket out = PacketBuilder.createStream(PacketType.playerAction45, client.serverConnection.cipher, (byte)-28);
            out.packet.writeShortLE(id, (byte)-9);
            out.packet.writeByteA(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, (byte)114);
            client.serverConnection.sendPacket(out, 1578903179);
          }
        }

        if (action1 == 49) {
          player = playerSlots[id];
          if (player != null) {
            client.mouseX = mouseX;
            client.mouseY = mouseY;
            client.clickType = 2;
            client.idleTicks = 0;
            client.menuParam0 = param0;
            client.menuParam1 = param1;
            OutgoingPacket out = PacketBuilder.createStream(PacketType.playerAction49, client.serverConnection.cipher, (byte)-60);
            out.packet.writeByteA(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, (byte)111);
            out.packet.writeShortLE(id, (byte)-103);
            client.serverConnection.sendPacket(out, 1669967339);
          }
        }

        if (action1 == 7) {
          npc = npcSlots[id];
          if (npc != null) {
            client.mouseX = mouseX;
            client.mouseY = mouseY;
            client.clickType = 2;
            client.idleTicks = 0;
            client.menuParam0 = param0;
            client.menuParam1 = param1;
            OutgoingPacket out = PacketBuilder.createStream(PacketType.npcItemAction7, client.serverConnection.cipher, (byte)-66);
            out.packet.writeIntLE(CharMapper.charMapValue, 2059231589);
            out.packet.writeByteC(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, 1370983574);
            out.packet.writeByte(id, (byte)-9);
            out.packet.writeSmart(DefaultScenes.selectedWidgetId, -2083137341);
            out.packet.writeByte(ClientFlags.timerValue, (byte)-74);
            client.serverConnection.sendPacket(out, 2122157986);
          }
        }

        if (action1 == 46) {
          player = playerSlots[id];
          if (player != null) {
            client.mouseX = mouseX;
            client.mouseY = mouseY;
            client.clickType = 2;
            client.idleTicks = 0;
            client.menuParam0 = param0;
            client.menuParam1 = param1;
            OutgoingPacket out = PacketBuilder.createStream(PacketType.playerAction46, client.serverConnection.cipher, (byte)-80);
            out.packet.writeInt(id, -1832476880);
            out.packet.writeByteA(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, (byte)87);
            client.serverConnection.sendPacket(out, 1936746121);
          }
        }

        if (action1 == 9) {
          npc = npcSlots[id];
          if (npc != null) {
            client.mouseX = mouseX;
            client.mouseY = mouseY;
            client.clickType = 2;
            client.idleTicks = 0;
            client.menuParam0 = param0;
            client.menuParam1 = param1;
            OutgoingPacket out = PacketBuilder.createStream(PacketType.npcAction9, client.serverConnection.cipher, (byte)-86);
            out.packet.writeByteA(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, (byte)33);
            out.packet.writeByte(id, (byte)-15);
            client.serverConnection.sendPacket(out, 1586770177);
          }
        }

        if (action1 == 50) {
          player = playerSlots[id];
          if (player != null) {
            client.mouseX = mouseX;
            client.mouseY = mouseY;
            client.clickType = 2;
            client.idleTicks = 0;
            client.menuParam0 = param0;
            client.menuParam1 = param1;
            OutgoingPacket out = PacketBuilder.createStream(PacketType.playerAction50, client.serverConnection.cipher, (byte)-56);
            out.packet.writeByteA(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, (byte)106);
            out.packet.writeInt(id, -1953384544);
            client.serverConnection.sendPacket(out, 1954684229);
          }
        }

        if (action1 == 2) {
          client.mouseX = mouseX;
          client.mouseY = mouseY;
          client.clickType = 2;
          client.idleTicks = 0;
          client.menuParam0 = param0;
          client.menuParam1 = param1;
          OutgoingPacket out = PacketBuilder.createStream(PacketType.tileTargetAction2, client.serverConnection.cipher, (byte)-73);
          out.packet.writeShortLE(client.activeItemId, (byte)-10);
          Buffer.writeSmart(out.packet, ClientConstants.sessionToken, -728760910);
          out.packet.writeByte(client.activeWidgetIndex * 34901359, (byte)-26);
          out.packet.writeIntLE(id, 2059231589);
          out.packet.writeByteA(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, (byte)76);
          out.packet.writeShortLE(baseY + param1, (byte)-78);
          out.packet.writeByte(param0 + baseX, (byte)-40);
          client.serverConnection.sendPacket(out, 1660722525);
        }

        if (action1 == 15) {
          player = playerSlots[id];
          if (player != null) {
            client.mouseX = mouseX;
            client.mouseY = mouseY;
            client.clickType = 2;
            client.idleTicks = 0;
            client.menuParam0 = param0;
            client.menuParam1 = param1;
            OutgoingPacket out = PacketBuilder.createStream(PacketType.playerTargetAction15, client.serverConnection.cipher, (byte)-46);
            out.packet.writeInt(id, -1874306039);
            out.packet.writeIntLE(client.activeItemId, 2059231589);
            out.packet.writeShortLE(client.activeWidgetIndex * 34901359, (byte)-80);
            out.packet.writeIntME(ClientConstants.sessionToken, (byte)67);
            out.packet.writeByteA(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, (byte)39);
            client.serverConnection.sendPacket(out, 1946963549);
          }
        }

        if (action1 == 21) {
          client.mouseX = mouseX;
          client.mouseY = mouseY;
          client.clickType = 2;
          client.idleTicks = 0;
          client.menuParam0 = param0;
          client.menuParam1 = param1;
          OutgoingPacket out = PacketBuilder.createStream(PacketType.tileAction21, client.serverConnection.cipher, (byte)-99);
          Buffer.writeCtrlFlag(out.packet, client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, -96061337);
          out.packet.writeShortLE(id, (byte)-70);
          out.packet.writeByte(baseY + param1, (byte)-42);
          out.packet.writeIntLE(param0 + baseX, 2059231589);
          client.serverConnection.sendPacket(out, 1830853351);
        }

        // Runs only when nothing is selected yet, so a second click while a widget is selected
        // does nothing. selectedWidget then takes whatever the child lookup returns.
        if (action1 == 30 && client.selectedWidget == null) {
          ListUtil.setSelected(param1, param0, (byte)1);
          client.selectedWidget = IconType.widgets.getChild(param1, param0, (byte)-18);
          WidgetRedraw.invalidate(client.selectedWidget, 65280);
        }

        if (action1 == 5) {
          client.mouseX = mouseX;
          client.mouseY = mouseY;
          client.clickType = 2;
          client.idleTicks = 0;
          client.menuParam0 = param0;
          client.menuParam1 = param1;
          OutgoingPacket out = PacketBuilder.createStream(PacketType.tileAction5, client.serverConnection.cipher, (byte)-128);
          out.packet.writeInt(param1 + baseY, -2018226484);
          out.packet.writeByte(id, (byte)-67);
          out.packet.writeByteC(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, 245997436);
          out.packet.writeByte(baseX + param0, (byte)-41);
          client.serverConnection.sendPacket(out, 1784560126);
        }

        if (action1 == 51) {
          player = playerSlots[id];
          if (player != null) {
            client.mouseX = mouseX;
            client.mouseY = mouseY;
            client.clickType = 2;
            client.idleTicks = 0;
            client.menuParam0 = param0;
            client.menuParam1 = param1;
            OutgoingPacket out = PacketBuilder.createStream(PacketType.playerAction51, client.serverConnection.cipher, (byte)-87);
            out.packet.writeByteC(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, -1855379903);
            out.packet.writeShortLE(id, (byte)-7);
            client.serverConnection.sendPacket(out, 1843737177);
          }
        }

        if (action1 == 4) {
          client.mouseX = mouseX;
          client.mouseY = mouseY;
          client.clickType = 2;
          client.idleTicks = 0;
          client.menuParam0 = param0;
          client.menuParam1 = param1;
          OutgoingPacket out = PacketBuilder.createStream(PacketType.tileAction4, client.serverConnection.cipher, (byte)-104);
          out.packet.writeByte(param0 + baseX, (byte)-49);
          out.packet.writeIntLE(baseY + param1, 2059231589);
          out.packet.writeByteC(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, 248167104);
          out.packet.writeShortLE(id, (byte)-63);
          client.serverConnection.sendPacket(out, 1652507974);
        }

        if (action1 == 48) {
          player = playerSlots[id];
          if (player != null) {
            client.mouseX = mouseX;
            client.mouseY = mouseY;
            client.clickType = 2;
            client.idleTicks = 0;
            client.menuParam0 = param0;
            client.menuParam1 = param1;
            OutgoingPacket out = PacketBuilder.createStream(PacketType.playerAction48, client.serverConnection.cipher, (byte)-111);
            out.packet.writeInt(id, -1872318195);
            Buffer.writeCtrlFlag(out.packet, client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, -96061337);
            client.serverConnection.sendPacket(out, 2126990782);
          }
        }

        if (action1 == 58) {
          Widget widget = IconType.widgets.getChild(param1, param0, (byte)15);
          if (widget != null) {
            // The script event, carrying id as op and target as opbase, is queued only when the
            // widget has scriptArgs, while the packet below is sent for any widget that exists.
            if (widget.scriptArgs != null) {
              WidgetScriptEvent scriptEvent = new WidgetScriptEvent();
              scriptEvent.source = widget;
              scriptEvent.op = id;
              scriptEvent.opbase = target;
              scriptEvent.arguments = widget.scriptArgs;
              MenuQueue.enqueue(scriptEvent, 1429065701);
            }

            OutgoingPacket out = PacketBuilder.createStream(PacketType.widgetTargetAction58, client.serverConnection.cipher, (byte)-104);
            out.packet.writeInt(client.activeWidgetIndex * 34901359, -1886039938);
            out.packet.writeIntLE(client.activeItemId, 2059231589);
            out.packet.writeShortLE(param0, (byte)-64);
            out.packet.writeIntLE(flags, 2059231589);
            out.packet.writeVarInt(param1, 393329067);
            out.packet.writeSmart(ClientConstants.sessionToken, -906173160);
            client.serverConnection.sendPacket(out, 2018478948);
          }
        }

        if (action1 == 24) {
          Widget widget = IconType.widgets.getDefinitionWithLoad(param1, (byte)-83);
          if (widget != null) {
            boolean visible = true;
            // Widgets with contentType 0 or less always send; others send only if isWidgetEnabled
            // returns true.
            if (widget.contentType > 0) {
              visible = Animation2.isWidgetEnabled(widget, 1335721785);
            }

            if (visible) {
              OutgoingPacket out = PacketBuilder.createStream(PacketType.widgetClick, client.serverConnection.cipher, (byte)-108);
              out.packet.writeIntME(param1, (byte)56);
              client.serverConnection.sendPacket(out, 1918782301);
            }
          }
        }

        if (action1 == 8) {
          npc = npcSlots[id];
          if (npc != null) {
            client.mouseX = mouseX;
            client.mouseY = mouseY;
            client.clickType = 2;
            client.idleTicks = 0;
            client.menuParam0 = param0;
            client.menuParam1 = param1;
            OutgoingPacket out = PacketBuilder.createStream(PacketType.npcTargetAction8, client.serverConnection.cipher, (byte)-49);
            out.packet.writeIntLE(id, 2059231589);
            out.packet.writeInt(client.activeWidgetIndex * 34901359, -1959728508);
            out.packet.writeByteC(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, -1950627968);
            out.packet.writeSmart(ClientConstants.sessionToken, 6403159);
            out.packet.writeInt(client.activeItemId, -2105930685);
            client.serverConnection.sendPacket(out, 1816825164);
          }
        }

        if (action1 == 19) {
          client.mouseX = mouseX;
          client.mouseY = mouseY;
          client.clickType = 2;
          client.idleTicks = 0;
          client.menuParam0 = param0;
          client.menuParam1 = param1;
          OutgoingPacket out = PacketBuilder.createStream(PacketType.tileAction19, client.serverConnection.cipher, (byte)-77);
          out.packet.writeInt(id, -1879380409);
          out.packet.writeShortLE(baseX + param0, (byte)-35);
          out.packet.writeIntLE(param1 + baseY, 2059231589);
          out.packet.writeByteC(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, 1336152229);
          client.serverConnection.sendPacket(out, 1695111190);
        }

        if (action1 == 1001) {
          client.mouseX = mouseX;
          client.mouseY = mouseY;
          client.clickType = 2;
          client.idleTicks = 0;
          client.menuParam0 = param0;
          client.menuParam1 = param1;
          OutgoingPacket out = PacketBuilder.createStream(PacketType.tileAction1001, client.serverConnection.cipher, (byte)-110);
          out.packet.writeByte(param0 + baseX, (byte)-103);
          out.packet.writeByte(param1 + baseY, (byte)-24);
          out.packet.writeByte(id, (byte)-117);
          Buffer.writeCtrlFlag(out.packet, client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, -96061337);
          client.serverConnection.sendPacket(out, 1771453057);
        }

        if (action1 == 10) {
          npc = npcSlots[id];
          if (npc != null) {
            client.mouseX = mouseX;
            client.mouseY = mouseY;
            client.clickType = 2;
            client.idleTicks = 0;
            client.menuParam0 = param0;
            client.menuParam1 = param1;
            OutgoingPacket out = PacketBuilder.createStream(PacketType.npcAction10, client.serverConnection.cipher, (byte)0);
            out.packet.writeByte(id, (byte)-12);
            out.packet.writeByteA(client.keyboard.isKeyDown(82, (byte)59) ? 1 : 0, (byte)77);
            client.serverConnection.sendPacket(out, 1655548705);
          }
        }

        // Reached for every code except 25, once a scene was found and the event was not consumed.
        // A pending highlight is cleared and the widget at selectedWidgetId is invalidated. The
        // main menu is then closed if shouldCloseMenu is set.
        if (client.pendingHighlight != 0) {
          client.pendingHighlight = 0;
          WidgetRedraw.invalidate(IconType.widgets.getDefinitionWithLoad(DefaultScenes.selectedWidgetId, (byte)-51), 65280);
        }

        if (client.shouldCloseMenu) {
          OptionMenu.closeMenu(client.mainMenu, (byte) -73);
        }
      }
    }
  }

  /**
   * Static form of sort: passes the comparator, direction and int argument to list.sort unchanged,
   * so the given list is reordered in place. A null list throws NullPointerException.
   */
  @ObfuscatedName("ov")
  @ObfuscatedSignature(
      signature = "(Lpb;Ljava/util/Comparator;ZI)V"
  )
  public static void sortEntries(MenuEntryList list, Comparator comparator, boolean ascending, int unusedArg) {
    list.sort(comparator, ascending, unusedArg);
  }
}
