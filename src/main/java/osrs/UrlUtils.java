/*
 * Checks whether a string parses as a java.net.URL, returning false for null or when the
 * constructor throws MalformedURLException.
 */
package osrs;

import java.net.MalformedURLException;
import java.net.URL;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("os")
public class UrlUtils {

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(Ljava/lang/String;I)Z", garbageValue = "-1099121272")
	static boolean isValidUrl(String url, int garbage) {
		if (url == null) {
			return false;
		} else {
			try {
				// Only parsing happens here; no connection is opened, so a well-formed address for
				// an unreachable host still returns true.
				new URL(url);
				return true;
			} catch (MalformedURLException e) {
				return false;
			}
		}
	}
}
