package osrs;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.runelite.mapping.ObfuscatedName;

/**
 * Runs web requests on its own threads, named after the client, with at most queueSize waiting.
 */
@ObfuscatedName("aw")
public class HttpClient {
	final String name;
	final ThreadPoolExecutor executor;

	HttpClient(String name, int threads, int queueSize) {
		this.name = name;
		this.executor = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(queueSize), new RestThreadFactory(this));
	}

	/** Queues the request; a full queue gives a request that already holds its error. */
	RestRequest send(HttpRequest request, int dummy) {
		try {
			return new RestRequest(this.executor.submit(new ClanManager(this, request)));
		} catch (RejectedExecutionException e) {
			return new RestRequest("Too many REST requests queued");
		}
	}

	/** Stops taking requests and waits up to a second for those running. */
	static void shutdown(HttpClient client, int dummy) {
		client.executor.shutdown();
		try {
			client.executor.awaitTermination(1L, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
