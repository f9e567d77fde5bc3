package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Keeps a small cache and copies a 24-byte session key into client.sessionKey.
 */
@ObfuscatedName("iv")
public class SessionKeyCache extends BaseConfig {
   @ObfuscatedName("ab")
   @ObfuscatedSignature(signature = "Lms;")
   static LruCache keyCache = new LruCache(64);

   @ObfuscatedName("on")
   @ObfuscatedSignature(signature = "([BII)V", garbageValue = "-2050720647")
   static void storeKeyBytes(byte[] data, int offset, int dummy) {
      if (client.sessionKey == null) {
         client.sessionKey = new byte[24];
      }

      // Allocates the key array lazily and overwrites it on each call; data must hold at least
      // offset + 24 bytes, or arraycopy throws.
      System.arraycopy(data, offset, client.sessionKey, 0, 24);
   }
}
