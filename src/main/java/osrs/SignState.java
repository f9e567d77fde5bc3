/*
 * Holds two shared instances built in the static initializer with the values -1 and 1. It also
 * runs a login-screen tick: while client.loginDelay is positive it resets login state, and
 * otherwise it disconnects, clears the cache, then creates and flushes a new login through
 * client.loader.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ky")
public class SignState {

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lky;"
   )
   static final SignState MINUS_ONE;

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lky;"
   )
   static final SignState ONE;

   static {
      MINUS_ONE = new SignState(-1);
      ONE = new SignState(1);
   }

   /**
    * The value argument is discarded, so the two instances differ only by identity.
    */
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1"
   )
   SignState(int value) {
   }

   @ObfuscatedName("hw")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "1650376321"
   )
   static final void tickLoginScreen(int dummy) {
      if(client.loginDelay > 0) {
         PlaceholderHelper.resetLoginState(346149035);
      } else {
         client.serverConnection.disconnect(-890466419);
         ClientUtils.clearCache(40, (byte) -31);
         Orientation.currentOrientation = Loader.createLogin(client.loader, -359536746);
         client.loader.flush(-64550408);
      }

   }

}
