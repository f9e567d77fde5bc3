/*
 * Drives a region load across repeated ticks. While no loader is pending, a tick builds a
 * MapRegionLoader from the current draw callbacks, load config, scene and a client-state snapshot,
 * records it as pending and starts it. Later ticks do nothing until isLoadDone reports completion;
 * then they clear the pending loader, restore the scene counter and pass the loader to
 * finishLoading. When assertions are enabled, tickLoading checks that client.reloadRequired is set
 * on entry and that no active scene exists while loading.
 */
package osrs;

import java.util.concurrent.locks.ReentrantLock;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("bk")
public class LoadingController {
  @ObfuscatedName("sf")
  @ObfuscatedSignature(
      signature = "Lgx;"
  )
  static ThreadUtil loaderState;
  @ObfuscatedName("ab")
  @ObfuscatedSignature(
      signature = "Lcz;"
  )
  AudioDecoder source;
  @ObfuscatedName("an")
  ReentrantLock lock;
  @ObfuscatedName("ay")
  @ObfuscatedSignature(
      signature = "Lbq;"
  )
  ModelRef renderer;

  @ObfuscatedSignature(
      signature = "(Lcz;Lbq;)V"
  )
  LoadingController(AudioDecoder source, ModelRef renderer) {
    this.source = source;
    this.renderer = renderer;
    this.lock = new ReentrantLock();
  }

  @ObfuscatedName("kx")
  @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "1106001778"
  )
  static final void tickLoading(int dummy) {
    // These checks run only with assertions enabled; callers are expected to set reloadRequired
    // before ticking.
    if (!client.$assertionsDisabled && !client.reloadRequired) {
      throw new AssertionError();
    } else {
      if (client.pendingLoader == null) {
        MapRegionLoader loader = new MapRegionLoader(client.drawCallbacks, client.loadConfig, GameEngine.scene, ClientStateSnapshot.captureClientState(true));
        loader.baseX = loader.regionDescriptor.baseX;
        loader.baseY = loader.regionDescriptor.baseY;
        loader.centerX = FocusedWidget.focusX;
        loader.centerY = FriendsRefresher.focusY;
        // The scene counter is saved on the loader and written back on completion, so any change
        // to it made during loading is overwritten.
        loader.unusedCounter = GameEngine.scene.counter;
        if (!client.$assertionsDisabled && client.activeScene != null) {
          throw new AssertionError();
        }

        client.pendingLoader = loader;
        client.selectRegion(loader);
        loader.startLoad();
     } else if (client.pendingLoader.isLoadDone()) {
        MapRegionLoader loader = client.pendingLoader;
        if (!client.$assertionsDisabled && client.activeScene != null) {
          throw new AssertionError();
        }

        // Clearing pendingLoader before finishLoading lets the next tick start a fresh load if
        // reloadRequired gets set again.
        client.pendingLoader = null;
        client.loading = false;
        GameEngine.scene.counter = loader.unusedCounter;
        client.finishLoading(loader);
        if (!client.$assertionsDisabled && client.gameState != 25) {
          throw new AssertionError();
        }

        if (!client.$assertionsDisabled && client.reloadRequired) {
          throw new AssertionError();
        }

        // If the draw callbacks were swapped while loading, the finished load was built with the
        // old ones, so reloadRequired is set to trigger another load.
        if (loader.drawCallbacks != client.drawCallbacks && client.drawCallbacks != null) {
          client.logger.info("Reloading due to draw callbacks change while loading!");
          client.reloadRequired = true;
       }
     }

   }
  }
}
