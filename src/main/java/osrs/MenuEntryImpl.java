/*
 * Presents one row of an OptionMenu as a MenuEntry. Getters read slot index of one of the menu's
 * parallel arrays, and write methods store into that slot and return this for chaining, so all
 * entry objects for the same menu and index see the same data. The action id carries an extra 2000
 * while the entry is deprioritized: getType strips it, writeType keeps it and setDeprioritized
 * adds or removes it. NPC, player and widget lookups first map the type through
 * MenuActionTable.actionCategories. They use the identifier or params only for the matching
 * categories. equals and hashCode compare stored values, not the storage or the row.
 */
package osrs;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.runelite.api.Actor;
import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

public class MenuEntryImpl implements MenuEntry {
   /**
    * This is the only value kept on the entry rather than in the menu's arrays. equals, hashCode
    * and toString leave it out.
    */
   @ObfuscatedName("wf")
   public Consumer clickHandler;

   /**
    * Row used in every storage array. It is not checked here, so a row outside the arrays fails
    * with ArrayIndexOutOfBoundsException on first access.
    */
   @ObfuscatedName("yc")
   public int index;

   @ObfuscatedName("mp")
   @ObfuscatedSignature(
      signature = "Lvw;"
   )
   public final OptionMenu storage;

   @ObfuscatedSignature(
      signature = "(Lvw;I)V"
   )
   public MenuEntryImpl(final OptionMenu storage, final int index) {
      this.storage = storage;
      this.index = index;
   }

   @ObfuscatedName("zf")
   public MenuEntryImpl writeParam0(final int param0) {
      this.storage.intParams0s[this.index] = param0;
      return this;
   }

   @ObfuscatedName("xa")
   public MenuEntryImpl writeItemId(final int itemId) {
      // The item id lives in the actionTypes array, and getItemId reads the same slot.
      this.storage.actionTypes[this.index] = itemId;
      return this;
   }

   @ObfuscatedName("wm")
   @ObfuscatedSignature(
      signature = "()Ldy;"
   )
   public Scene resolveWorldView() {
      // The scene is looked up on each call from the stored world view id, so a later
      // setWorldViewId changes which scene the NPC and player lookups use.
      return Scene.getWorldById(this.getWorldViewId());
   }

   @ObfuscatedName("af")
   public MenuEntryImpl setClickHandler(final Consumer handler) {
      this.clickHandler = handler;
      return this;
   }

   @ObfuscatedName("bo")
   public MenuEntryImpl writeType(final MenuAction type) {
      // action ids of 2000 and above mark a deprioritized entry
      short offset = 0;
      // Keeps the deprioritized state across a type change: with actionIds 2003 and a type id of 7
      // the slot becomes 2007, while 3 becomes plain 7.
      if (this.storage.actionIds[this.index] >= 2000) {
         offset = 2000;
      }

      this.storage.actionIds[this.index] = type.getId() + offset;
      return this;
   }

   @ObfuscatedName("dg")
   public MenuEntryImpl writeWorldViewId(final int worldViewId) {
      this.storage.entryIds[this.index] = worldViewId;
      return this;
   }

   @ObfuscatedName("dg")
   public MenuEntryImpl writeOption(final String option) {
      this.storage.options[this.index] = option;
      return this;
   }

   @ObfuscatedName("pr")
   public MenuEntryImpl writeForceLeftClick(final boolean forceLeftClick) {
      this.storage.defaults[this.index] = forceLeftClick;
      return this;
   }

   @ObfuscatedName("ps")
   public MenuEntryImpl writeTarget(final String target) {
      this.storage.targets[this.index] = target;
      return this;
   }

   @ObfuscatedName("rf")
   public boolean canEqual(final Object other) {
      // equals calls this on the other object, so a subclass that overrides it to demand its own
      // type keeps equality symmetric.
      return other instanceof MenuEntryImpl;
   }

   @Override
   @Nullable
   public NPC getNpc() {
      // Categories 7 to 14 treat the identifier as an index into the scene's npcSlots. The slot is
      // returned as found, and an identifier outside the array throws.
      switch(MenuActionTable.actionCategories[this.getType().ordinal()]) {
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
         NpcEntity[] npcs = this.resolveWorldView().npcSlots;
         int identifier = this.getIdentifier();
         return npcs[identifier];
      default:
         return null;
      }
   }

   @Override
   public String getOption() {
      return this.storage.options[this.index];
   }

   @Override
   public int getWorldViewId() {
      return this.storage.entryIds[this.index];
   }

   @Override
   public int getIdentifier() {
      return this.storage.intParams2s[this.index];
   }

   @Override
   public MenuAction getType() {
      int actionId = this.storage.actionIds[this.index];
      // Removes the deprioritized offset before the lookup, so 2007 and 7 both give the action
      // with id 7.
      if (actionId >= 2000) {
         actionId -= 2000;
      }

      return MenuAction.of(actionId);
   }

   @Override
   public String getTarget() {
      return this.storage.targets[this.index];
   }

   @Override
   @Nullable
   public Player getPlayer() {
      // Categories 15 to 25 use the identifier as an index into the scene's playerSlots in the
      // same way.
      switch(MenuActionTable.actionCategories[this.getType().ordinal()]) {
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
         RsPlayer[] players = this.resolveWorldView().playerSlots;
         int identifier = this.getIdentifier();
         return players[identifier];
      default:
         return null;
      }
   }

   @Override
   public int getParam0() {
      return this.storage.intParams0s[this.index];
   }

   @Override
   public int getParam1() {
      return this.storage.intParams1s[this.index];
   }

   @Override
   public int getItemId() {
      return this.storage.actionTypes[this.index];
   }

   @Override
   public boolean isForceLeftClick() {
      return this.storage.defaults[this.index];
   }

   @Override
   public boolean isDeprioritized() {
      return this.storage.actionIds[this.index] >= 2000;
   }

   /**
    * Like the other setters below, this only delegates to a write method that returns this.
    */
   @Override
   public MenuEntry setType(final MenuAction type) {
      return this.writeType(type);
   }

   @Override
   public MenuEntry setIdentifier(final int identifier) {
      return this.writeIdentifier(identifier);
   }

   @Override
   public MenuEntry onClick(final Consumer handler) {
      return this.setClickHandler(handler);
   }

   @Override
   public boolean isItemOp() {
      MenuAction type = this.getType();
      // Only the three widget-op types qualify, and only when param1 equals one fixed value and
      // the identifier is 1, 2, 3, 4, 6 or 7. Identifier 5 and every other value give false.
      if (type != MenuAction.CC_OP && type != MenuAction.CC_OP_LOW_PRIORITY && type != MenuAction.RUNELITE_WIDGET) {
         return false;
      } else {
         int identifier = this.storage.intParams2s[this.index];
         int param1 = this.storage.intParams1s[this.index];
         if (param1 == 9764864) {
            switch(identifier) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public MenuEntry setTarget(final String target) {
      return this.writeTarget(target);
   }

   @Override
   public MenuEntry setItemId(final int itemId) {
      return this.writeItemId(itemId);
   }

   @Override
   public int getItemOp() {
      MenuAction type = this.getType();
      if (type != MenuAction.CC_OP && type != MenuAction.CC_OP_LOW_PRIORITY && type != MenuAction.RUNELITE_WIDGET) {
         return -1;
      } else {
         int identifier = this.storage.intParams2s[this.index];
         int param1 = this.storage.intParams1s[this.index];
         int param0 = this.storage.intParams0s[this.index];
         if (param1 == 9764864) {
            switch(identifier) {
            // Identifier 1 finds the op from the item shown in child param0 of widget param1: its
            // shift-click action index plus one, so index 0 gives op 1. A missing widget or child,
            // no item, a param0 of -1 or a negative index falls through to -1.
            case 1: {
               osrs.Widget widget = Client.client.findWidget(param1);
               if (widget != null && param0 != -1) {
                  Widget child = widget.getChild(param0);
                  if (child != null && child.getItemId() > -1) {
                     int shiftClickIndex = Client.client.loadItemDefinition(child.getItemId()).getShiftClickActionIndex();
                     if (shiftClickIndex >= 0) {
                        return shiftClickIndex + 1;
                     }
                  }
               }
               break;
            }
            // The fixed identifiers map to ops 1 to 5, with 5 skipped on the input side: 2 gives
            // 1, 3 gives 2, 4 gives 3, 6 gives 4 and 7 gives 5.
            case 2:
               return 1;
            case 3:
               return 2;
            case 4:
               return 3;
            case 6:
               return 4;
            case 7:
               return 5;
            default:
               break;
            }
         }

         return -1;
      }
   }

   @Override
   public MenuEntry setDeprioritized(boolean deprioritized) {
      // The offset is added or removed only when the state actually changes, so two calls with
      // true leave 7 as 2007 rather than 4007.
      if (deprioritized) {
         if (this.storage.actionIds[this.index] < 2000) {
            int[] actionIds = this.storage.actionIds;
            int slot = this.index * -617053231 * 809284913;
            actionIds[slot] += 2000;
         }
      } else if (this.storage.actionIds[this.index] >= 2000) {
         int[] actionIds = this.storage.actionIds;
         int slot = this.index * -617053231 * 809284913;
         actionIds[slot] -= 2000;
      }

      return this;
   }

   @Override
   public int hashCode() {
      // Mixes the same ten values that equals compares, using multiplier 59, 79 or 97 for true or
      // false, and 43 for null. Any change to the fields compared in equals must be made here too.
      boolean prime = true;
      byte seed = 1;
      int result = seed * 59 + this.getIdentifier();
      result = result * 59 + this.getParam0();
      result = result * 59 + this.getParam1();
      result = result * 59 + this.getItemId();
      result = result * 59 + (this.isForceLeftClick() ? 79 : 97);
      result = result * 59 + this.getWorldViewId();
      result = result * 59 + (this.isDeprioritized() ? 79 : 97);
      String option = this.getOption();
      result = result * 59 + (option == null ? 43 : option.hashCode());
      String target = this.getTarget();
      result = result * 59 + (target == null ? 43 : target.hashCode());
      MenuAction type = this.getType();
      result = result * 59 + (type == null ? 43 : type.hashCode());
      return result;
   }

   @Override
   public Consumer onClick() {
      return this.clickHandler;
   }

   @Override
   public MenuEntry setOption(final String option) {
      return this.writeOption(option);
   }

   @Override
   public MenuEntry setWorldViewId(final int worldViewId) {
      return this.writeWorldViewId(worldViewId);
   }

   @Override
   public MenuEntry setParam0(final int param0) {
      return this.writeParam0(param0);
   }

   @Override
   @Nullable
   public Actor getActor() {
      // NPC categories 7 to 14 and player categories 15 to 25 do not overlap, so at most one of
      // the two lookups can return a value.
      NPC npc = this.getNpc();
      return npc != null ? npc : this.getPlayer();
   }

   @Override
   public String toString() {
      String option = this.getOption();
      return "MenuEntryImpl(getOption=" + option + ", getTarget=" + this.getTarget() + ", getIdentifier=" + this.getIdentifier() + ", getType=" + this.getType() + ", getParam0=" + this.getParam0() + ", getParam1=" + this.getParam1() + ", getItemId=" + this.getItemId() + ", isForceLeftClick=" + this.isForceLeftClick() + ", getWorldViewId=" + this.getWorldViewId() + ", isDeprioritized=" + this.isDeprioritized() + ")";
   }

   @Override
   public Menu getSubMenu() {
      return this.storage.subMenus[this.index];
   }

   @Override
   public void deleteSubMenu() {
      this.storage.subMenus[this.index] = null;
   }

   @Override
   public MenuEntry setForceLeftClick(final boolean forceLeftClick) {
      return this.writeForceLeftClick(forceLeftClick);
   }

   @Override
   public Widget getWidget() {
      // Categories 1 to 6 treat param1 as a widget id. When param0 is above -1, it is also used as
      // a child index, and whatever getChild returns, null included, replaces the parent.
      switch(MenuActionTable.actionCategories[this.getType().ordinal()]) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
         int param1 = this.getParam1();
         int param0 = this.getParam0();
         Widget widget = Client.client.findWidget(param1);
         if (widget != null && param0 > -1) {
            widget = widget.getChild(param0);
         }

         return widget;
      default:
         return null;
      }
   }

   @Override
   public MenuEntry setParam1(final int param1) {
      return this.writeParam1(param1);
   }

   @Override
   public Menu createSubMenu() {
      // Replaces any submenu already in this row with a new OptionMenu, so the old one is no
      // longer reachable from this entry.
      this.storage.subMenus[this.index] = new OptionMenu(false);
      return this.storage.subMenus[this.index];
   }

   @Override
   public boolean equals(final Object obj) {
      // Equality reads the current values in the menu's arrays. Two entries on different rows with
      // the same contents are equal, and an entry's hash changes whenever its row is rewritten, so
      // it is unfit as a hash key while the menu is being edited.
      if (this == obj) {
         return true;
      } else if (!(obj instanceof MenuEntryImpl)) {
         return false;
      } else {
         MenuEntryImpl other = (MenuEntryImpl)obj;
         if (!other.canEqual(this)) {
            return false;
         } else if (this.getIdentifier() != other.getIdentifier()) {
            return false;
         } else if (this.getParam0() != other.getParam0()) {
            return false;
         } else if (this.getParam1() != other.getParam1()) {
            return false;
         } else if (this.getItemId() != other.getItemId()) {
            return false;
         } else if (this.isForceLeftClick() != other.isForceLeftClick()) {
            return false;
         } else if (this.getWorldViewId() != other.getWorldViewId()) {
            return false;
         } else if (this.isDeprioritized() != other.isDeprioritized()) {
            return false;
         } else {
            String mine = this.getOption();
            String theirs = other.getOption();
            if (mine == null) {
               if (theirs != null) {
                  return false;
               }
            } else if (!mine.equals(theirs)) {
               return false;
            }

            mine = this.getTarget();
            theirs = other.getTarget();
            if (mine == null) {
               if (theirs != null) {
                  return false;
               }
            } else if (!mine.equals(theirs)) {
               return false;
            }

            MenuAction myType = this.getType();
            MenuAction theirType = other.getType();
            if (myType == null) {
               if (theirType != null) {
                  return false;
               }
            } else if (!myType.equals(theirType)) {
               return false;
            }

            return true;
         }
      }
   }

   @ObfuscatedName("rx")
   public MenuEntryImpl writeParam1(final int param1) {
      this.storage.intParams1s[this.index] = param1;
      return this;
   }

   @ObfuscatedName("tn")
   public MenuEntryImpl writeIdentifier(final int identifier) {
      // The identifier is stored in intParams2s, the array getIdentifier reads.
      this.storage.intParams2s[this.index] = identifier;
      return this;
   }
}
