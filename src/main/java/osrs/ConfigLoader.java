/*
 * Hands out a SecureRandom built off the calling thread. Construction starts a single-thread
 * executor and submits a ListUtil task whose result is cast to SecureRandom. getSecureRandom
 * collects it, isReady polls it, and shutdownExecutor lets the thread go. A static lookup also
 * fetches MultiMapConfig entries through an LRU cache.
 */
package osrs;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("da")
public class ConfigLoader {
	@ObfuscatedName("kt")
	@ObfuscatedSignature(
		signature = "[Lvc;"
	)
	static Drawable[] cachedArrays;
	@ObfuscatedName("ve")
	@ObfuscatedSignature(
		signature = "Lor;"
	)
	static FileStore cachedResources;
	@ObfuscatedName("ab")
	ExecutorService executor = Executors.newSingleThreadExecutor();
	@ObfuscatedName("ay")
	Future randomFuture = this.executor.submit(new ListUtil());

	ConfigLoader() {
	}

	@ObfuscatedName("ab")
	void shutdownExecutor(int unused) {
		// shutdown refuses new tasks but lets the already-submitted one run, so randomFuture can
		// still complete after this.
		this.executor.shutdown();
		this.executor = null;
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(B)Ljava/security/SecureRandom;",
		garbageValue = "-67"
	)
	SecureRandom getSecureRandom(byte unused) {
		try {
			// get blocks until the task ends; any failure, interruption or cancellation falls
			// through to running a fresh ListUtil on the caller's thread.
			return (SecureRandom)this.randomFuture.get();
		} catch (Exception e) {
			return (SecureRandom)new ListUtil().call();
		}
	}

	@ObfuscatedName("ay")
	boolean isReady(int unused) {
		return this.randomFuture.isDone();
	}

	@ObfuscatedName("bv")
	@ObfuscatedSignature(
		signature = "(Lda;I)Z"
	)
	public static boolean isRandomReady(ConfigLoader loader, int unused) {
		if (loader == null) {
			return loader.isReady(unused);
		} else {
			return loader.randomFuture.isDone();
		}
	}

	@ObfuscatedName("fb")
	@ObfuscatedSignature(
		signature = "(Lda;I)V"
	)
	public static void stopExecutor(ConfigLoader loader, int unused) {
		if (loader == null) {
			loader.shutdownExecutor(unused);
		} else {
			loader.executor.shutdown();
			loader.executor = null;
		}
	}

	@ObfuscatedName("pe")
	@ObfuscatedSignature(
		signature = "(IB)Lub;",
		garbageValue = "-86"
	)
	static MultiMapConfig getCachedEntity(int id, byte unused) {
		// A null from the cache means a miss; the built config is stored under id, so the next
		// call for that id returns the same instance.
		MultiMapConfig config = (MultiMapConfig)LruCache.get(client.multiMapConfigCache, id);
		if (config == null) {
			config = new MultiMapConfig(ResourceIds.archive, ConfigLookup.findEntry(id, (byte)6), ActorUtil.findValue(id, 1399216084));
			client.multiMapConfigCache.put(config, id);
		}

		return config;
	}
}
