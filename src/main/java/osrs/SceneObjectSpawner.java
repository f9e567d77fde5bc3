/*
 * Queues a Settings node on a scene tile's NodeDeque and then calls ConfigDefinition.drawAt for
 * that tile. A second helper reads the time from FrameGroupStore.timer.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("mi")
public class SceneObjectSpawner {
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "[Lcf;"
   )
   static WorldEntry[] entries;

   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "9"
   )
   protected static final int currentTime(byte var0) {
      return FrameGroupStore.timer.getTime(1781336901);
   }

   @ObfuscatedName("kq")
   @ObfuscatedSignature(
      signature = "(IIIIIIIIIZI)V",
      garbageValue = "-941151828"
   )
   static void addLocationObject(int var0, int var1, int var2, int var3, int var4, int var5, int var6, int var7, int var8, boolean var9, int var10) {
      Settings var11 = new Settings();
      var11.objectType = var3;
      var11.setRotation(var4);
      var11.rotation = var4;
      Settings.setSize(var11, var5, 1419356696);
      // Both cycles count from client.cycle at the call. At cycle 1000, with var6 at 0 and var7 at
      // 50, the node spans 1000 to 1050.
      var11.startCycle = client.cycle + var6;
      var11.endCycle = var7 + client.cycle;
      var11.height = var8;
      var11.persistent = var9;
      // A tile has no deque until the first object placed on it, so one is made here.
      if(GameEngine.scene.tiles[var0][var1][var2] == null) {
         GameEngine.scene.tiles[var0][var1][var2] = new NodeDeque();
      }

      GameEngine.scene.tiles[var0][var1][var2].addHead(var11);
      ConfigDefinition.drawAt(var0, var1, var2, -1197188638);
   }
}
