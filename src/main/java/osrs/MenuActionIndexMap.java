/*
 * Builds a table once, when the class loads, from MenuAction ordinal to a case number: 1 to 7 for
 * the game-object actions and 8 to 14 for the ground-item actions, in the order below. Every other
 * ordinal stays 0, so code can switch on ordinalMap[action.ordinal()].
 */
package osrs;

import net.runelite.api.MenuAction;
import net.runelite.mapping.ObfuscatedName;

class MenuActionIndexMap {
   @ObfuscatedName("id")
   public static final int[] ordinalMap;

   static {
      // The table is sized from the MenuAction found at run time, so every ordinal is a valid
      // index.
      ordinalMap = new int[MenuAction.values().length];

      // Each store has its own try. A constant missing from the run-time MenuAction raises
      // NoSuchFieldError, which is dropped so the other entries still fill and class loading goes
      // on.
      try {
         ordinalMap[MenuAction.WIDGET_TARGET_ON_GAME_OBJECT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[MenuAction.GAME_OBJECT_FIRST_OPTION.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[MenuAction.GAME_OBJECT_SECOND_OPTION.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[MenuAction.GAME_OBJECT_THIRD_OPTION.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[MenuAction.GAME_OBJECT_FOURTH_OPTION.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[MenuAction.GAME_OBJECT_FIFTH_OPTION.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[MenuAction.EXAMINE_OBJECT.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[MenuAction.WIDGET_TARGET_ON_GROUND_ITEM.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[MenuAction.GROUND_ITEM_FIRST_OPTION.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[MenuAction.GROUND_ITEM_SECOND_OPTION.ordinal()] = 10;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[MenuAction.GROUND_ITEM_THIRD_OPTION.ordinal()] = 11;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[MenuAction.GROUND_ITEM_FOURTH_OPTION.ordinal()] = 12;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[MenuAction.GROUND_ITEM_FIFTH_OPTION.ordinal()] = 13;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[MenuAction.EXAMINE_ITEM_GROUND.ordinal()] = 14;
      } catch (NoSuchFieldError e) {
      }

   }
}
