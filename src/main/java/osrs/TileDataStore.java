/*
 * Holds two shared static references and sets one slot of an item container. The container is
 * looked up by id in ItemContainerImpl.itemContainers and is created and registered there when
 * missing. The id and quantity arrays grow together to fit the slot, gap slots get id -1 and
 * quantity 0, and the slot then receives the given item id and quantity.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("np")
public class TileDataStore {
  @ObfuscatedName("ab")
  @ObfuscatedSignature(
      signature = "Lnh;"
  )
  public static TileLocationLookup sharedStore;
  @ObfuscatedName("sl")
  @ObfuscatedSignature(
      signature = "Lgg;"
  )
  static ClanSettingsImpl soundSystem;

  @ObfuscatedName("au")
  @ObfuscatedSignature(
      signature = "(IIIII)V",
      garbageValue = "-1716387937"
  )
  static void setLevelTile(int containerId, int slot, int itemId, int quantity, int dummy) {
    ItemContainerImpl container = (ItemContainerImpl)ItemContainerImpl.itemContainers.get(containerId);
    if (container == null) {
      container = new ItemContainerImpl();
      ItemContainerImpl.itemContainers.put(container, containerId);
    }

    int index;
    // With 3 slots and slot 5, both arrays become length 6, indices 3 and 4 are marked empty, and
    // index 5 is written below.
    if (container.itemIds.length <= slot) {
      // grow both arrays so the slot fits, marking new slots empty
      int[] newItemIds = new int[slot + 1];
      int[] newQuantities = new int[slot + 1];

      for(index = 0; index < container.itemIds.length; ++index) {
        newItemIds[index] = container.itemIds[index];
        newQuantities[index] = container.quantities[index];
     }

      for(index = container.itemIds.length; index < slot; ++index) {
        newItemIds[index] = -1;
        newQuantities[index] = 0;
     }

      container.itemIds = newItemIds;
      container.quantities = newQuantities;
   }

    // Writing an existing slot simply replaces its item id and quantity, with no merging.
    container.itemIds[slot] = itemId;
    container.quantities[slot] = quantity;
  }
}
