/*
 * Holds four static message strings for opening a page in a browser: a help prompt, a confirmation
 * text, and two URL fields that start out empty.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("oa")
public class BrowserMessages {

   @ObfuscatedName("fg")
   public static String helpMessage;
   @ObfuscatedName("ku")
   public static String urlText;
   @ObfuscatedName("kv")
   public static String browserOpenedMessage;
   @ObfuscatedName("kz")
   public static String pendingUrl;

   static  {
      helpMessage = "Please visit the support page for assistance.";
      urlText = "";
      browserOpenedMessage = "Page has opened in the browser.";
      pendingUrl = "";
   }
}
