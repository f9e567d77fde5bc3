package osrs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import net.runelite.api.hooks.Callbacks;
import org.junit.jupiter.api.Test;

class ClientStartTest {
	@Test
	void theHostsStartRunsTheMainLoopPaced() throws Exception {
		client game = new client();
		game.setCallbacks((Callbacks) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Callbacks.class}, (proxy, method, args) -> null));
		game.init();
		int first = client.cycle;
		long started = System.nanoTime();
		game.start();
		try {
			while (client.cycle < first + 10 && System.nanoTime() - started < 5_000_000_000L) {
				Thread.sleep(5);
			}
			long elapsedMillis = (System.nanoTime() - started) / 1_000_000L;
			int ran = client.cycle - first;
			assertTrue(ran >= 10, "the loop ran " + ran + " cycles");
			// One cycle per 20 ms, plus at most the ten the regulator allows at the first call.
			assertTrue(ran <= elapsedMillis / 20 + 11, ran + " cycles in " + elapsedMillis + " ms");
		} finally {
			game.stop();
		}
	}
}
