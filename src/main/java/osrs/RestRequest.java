/*
 * Tracks one asynchronous REST call as either a pending Future or an error string. Recording an
 * error cancels and drops the future. isReady is true when there is an error or no future, and
 * isDone also reports a completed future. getResult returns null while the call is pending, the
 * reply when it is done, or an ExtentZ built from the error. The class also holds static helpers
 * that write a widget array entry and send a flush packet.
 */
package osrs;

import java.util.concurrent.Future;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ag")
public class RestRequest {
	@ObfuscatedName("ab")
	Future future;
	@ObfuscatedName("ay")
	String error;

	RestRequest(Future var1) {
		this.future = var1;
	}

	RestRequest(String var1) {
		setErrorFrom(this, var1, 1550082118);
	}

	@ObfuscatedName("ab")
	void setError(String var1, int var2) {
		// A null message becomes "", so a non-null error still marks the request as failed.
		if (var1 == null) {
			var1 = "";
		}

		this.error = var1;
		if (this.future != null) {
			// Cancels with interruption allowed, then drops the reference.
			this.future.cancel(true);
			this.future = null;
		}

	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(I)Z",
		garbageValue = "732720951"
	)
	public boolean isReady(int var1) {
		return this.error != null || this.future == null;
	}

	@ObfuscatedName("au")
	public final boolean isDone(byte var1) {
		return this.isReady(732720951) ? true : this.future.isDone();
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "(I)Lar;"
	)
	public final ExtentZ getResult(int var1) {
		if (this.isReady(732720951)) {
			return new ExtentZ(this.error);
		} else if (!isRequestDone(this, (byte) -109)) {
			return null;
		} else {
			try {
				// The cast assumes the future yields an ExtentZ. Any exception from get or from
				// the cast is logged and recorded, so later calls return the error result without
				// touching the future.
				return (ExtentZ) this.future.get();
			} catch (Exception var3) {
				String var2 = "Error retrieving REST request reply";
				System.err.println(var2 + "\r\n" + var3);
				setErrorFrom(this, var2, 1550082118);
				return new ExtentZ(var2);
			}
		}
	}

	@ObfuscatedName("ay")
	public final String getError(int var1) {
		return this.error;
	}

	@ObfuscatedName("yr")
	@ObfuscatedSignature(
		signature = "(Lag;I)Lar;"
	)
	public static ExtentZ getResultFrom(RestRequest var0, int var1) {
		if (var0 == null) {
			return var0.getResult(var1);
		} else if (var0.isReady(732720951)) {
			return new ExtentZ(var0.error);
		} else if (!isRequestDone(var0, (byte) -109)) {
			return null;
		} else {
			try {
				return (ExtentZ) var0.future.get();
			} catch (Exception var3) {
				String var2 = "Error retrieving REST request reply";
				System.err.println(var2 + "\r\n" + var3);
				setErrorFrom(var0, var2, 1550082118);
				return new ExtentZ(var2);
			}
		}
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(I)Lit;",
		garbageValue = "-2033952891"
	)
	public static CrmSession getDefaultResult(int var0) {
		return CrmSession.INSTANCE;
	}

	@ObfuscatedName("aq")
	@ObfuscatedSignature(
		signature = "(Lnq;IIIB)V",
		garbageValue = "21"
	)
	static final void setWidgetArrayEntry(Widget var0, int var1, int var2, int var3, byte var4) {
		// Writes one index/value pair at slot var1; a widget without an indices array fails with a
		// RuntimeException.
		if(var0.indices == null) {
			throw new RuntimeException();
		} else {
			var0.indices[var1] = var2;
			var0.values[var1] = var3;
		}
	}

	@ObfuscatedName("ee")
	@ObfuscatedSignature(
		signature = "(Lag;Ljava/lang/String;I)V"
	)
	public static void setErrorFrom(RestRequest var0, String var1, int var2) {
		if(var0 == null) {
			var0.setError(var1, var2);
		} else {
			if(var1 == null) {
				var1 = "";
			}

			var0.error = var1;
			if(var0.future != null) {
				var0.future.cancel(true);
				var0.future = null;
			}

		}
	}

	@ObfuscatedName("he")
	@ObfuscatedSignature(
		signature = "(Lag;I)Ljava/lang/String;"
	)
	public static String getErrorFrom(RestRequest var0, int var1) {
		if(var0 == null) {
			var0.getError(var1);
		}

		return var0.error;
	}

	@ObfuscatedName("pt")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "505827625"
	)
	static void flushOutgoing(int var0) {
		client.serverConnection.sendPacket(PacketBuilder.createStream(PacketType.flushPacket, client.serverConnection.cipher, (byte) -99), 2112838299);
		// Resets the pending counter once the flush packet has been handed to the connection.
		client.pendingCounter = 0;
	}

	@ObfuscatedName("ra")
	@ObfuscatedSignature(
		signature = "(Lag;B)Z"
	)
	public static boolean isRequestDone(RestRequest var0, byte var1) {
		if(var0 == null) {
			var0.isDone(var1);
		}

		// Uses the same test as isDone: true on an error or when there is no future, otherwise the
		// future's own completion.
		return var0.isReady(732720951)?true:var0.future.isDone();
	}
}
