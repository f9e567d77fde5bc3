package osrs;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import net.runelite.api.MainBufferProvider;
import net.runelite.api.hooks.Callbacks;
import org.junit.jupiter.api.Test;

class ClientStartTest {
	@Test
	void theHostsStartRunsTheLoopPacedAndDrawsTheTitleThroughTheCallbacks() throws Exception {
		System.setProperty("osrs.home", Files.createTempDirectory("osrs").toString());
		AtomicReference<BufferedImage> frame = new AtomicReference<>();
		client game = new client();
		game.setCallbacks((Callbacks) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Callbacks.class}, (proxy, method, args) -> {
			if (method.getName().equals("draw")) {
				BufferedImage image = (BufferedImage) ((MainBufferProvider) args[0]).getImage();
				BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
				copy.getGraphics().drawImage(image, 0, 0, null);
				frame.set(copy);
			}
			return null;
		}));
		game.init();
		int first = client.cycle;
		long started = System.nanoTime();
		FrameGroupStore.fps = 0;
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
			// After a second, the frames drawn in it are the fps.
			while (FrameGroupStore.fps == 0 && System.nanoTime() - started < 5_000_000_000L) {
				Thread.sleep(5);
			}
			assertTrue(FrameGroupStore.fps > 0);
		} finally {
			game.stop();
		}
		BufferedImage drawn = frame.get();
		assertNotNull(drawn, "no frame reached the callbacks' draw");
		int corner = drawn.getRGB(0, 0);
		boolean varied = false;
		for (int y = 0; y < drawn.getHeight() && !varied; ++y) {
			for (int x = 0; x < drawn.getWidth() && !varied; ++x) {
				varied = drawn.getRGB(x, y) != corner;
			}
		}
		assertTrue(varied, "the frame is one colour");
	}
}
