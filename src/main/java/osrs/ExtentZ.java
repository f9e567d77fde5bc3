package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * The reply to a REST request: the HTTP status, -1 when the request failed before one came, and
 * the body, or the error text. boxHalfZ is the half depth of the mouse ray's box.
 */
@ObfuscatedName("ar")
public class ExtentZ {
	static int boxHalfZ;
	final int statusCode;
	final String body;

	ExtentZ(String error) {
		this(-1, error);
	}

	ExtentZ(int statusCode, String body) {
		this.statusCode = statusCode;
		this.body = body;
	}

	int getStatusCode(int dummy) {
		return this.statusCode;
	}

	String getBody(int dummy) {
		return this.body;
	}
}
