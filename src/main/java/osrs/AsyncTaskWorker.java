/*
 * Runs a background worker that drains the shared requests deque: a request with flags 0 writes
 * its textData into its textFont store under its key, and one with flags 1 reads that block back
 * and is queued on responses. Both deques are guarded by the requests monitor, while idleCount and
 * stopRequested are guarded by lock. The worker returns and wakes threads waiting on lock once its
 * idle countdown runs out, or once a stop is requested and no requests remain.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("oq")
public class AsyncTaskWorker implements Runnable {

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "Lpr;")
	public static final NodeDeque requests;

	@ObfuscatedName("an")
	@ObfuscatedGetter(intValue = 1704868361)
	static int idleCount;

	@ObfuscatedName("au")
	static boolean stopRequested;

	@ObfuscatedName("ax")
	static Object lock;

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Lpr;")
	public static NodeDeque responses;

	static {
		requests = new NodeDeque();
		idleCount = 0;
		stopRequested = false;
		lock = new Object();
		responses = new NodeDeque();
	}

	AsyncTaskWorker() {
	}

	@Override
	public void run() {
		try {
			while(true) {
				TextNode request;
				synchronized(requests) {
					request = (TextNode)requests.takeHead();
				}

				if (request != null) {
					if (request.flags == 0) {
						IndexedBlockStore.write(request.textFont, (int) request.key, request.textData, request.textData.length, 1201549617);
						synchronized(requests) {
							request.unlink();
						}
					} else if (request.flags == 1) {
						request.textData = request.textFont.readBlock((int) request.key, -983212036);
						synchronized(requests) {
							// Read results are added to responses while holding the requests
							// monitor, so code that takes from responses must lock requests as
							// well.
							responses.addHead(request);
						}
					}

					synchronized(lock) {
						// Handling a request refills the countdown to 600, so the worker survives
						// 600 more empty polls; when stopRequested is set, it continues only while
						// requests are still queued.
						if (!stopRequested && idleCount > 1 || !requests.isEmpty()) {
							idleCount = 600;
							continue;
						}

						idleCount = 0;
						lock.notifyAll();
						return;
					}
				}

				ThreadUtil.sleep(100L);
				synchronized(lock) {
					// Trace from 600: each empty poll decrements while the count is above 1, so
					// after 2 becomes 1 the next poll fails the check and exits, meaning 600
					// sleeps pass after the last request.
					if (!stopRequested && idleCount > 1 || !requests.isEmpty()) {
						--idleCount;
						continue;
					}

					idleCount = 0;
					lock.notifyAll();
					return;
				}
			}
		} catch (Exception e) {
			// An exception ends the worker here without resetting idleCount or notifying waiters
			// on lock.
			ScriptState.reportClientError((String)null, e, (byte)0);
		}
	}
}
