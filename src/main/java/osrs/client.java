package osrs;

import java.applet.Applet;
import net.runelite.api.hooks.Callbacks;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The game client: the applet the host creates, hands its callbacks and starts. Its own thread runs
 * the main loop, which the FrameRegulator paces at one logic cycle per 20 ms.
 */
public final class client extends Applet implements net.runelite.api.Client, Runnable {
	public static final Logger logger = LoggerFactory.getLogger(client.class);
	/** FrameRegulator uses its adjusted pacing when this is set and clientVersion is 25 or more. */
	public static boolean useAdjusted;
	public static int clientVersion;
	/** In adjusted pacing, the time between frames, or 0 to run frames as logic cycles fall due. */
	public static long frameDelayNanos;
	/** Logic cycles run since the start. */
	public static int cycle;
	public static int cameraX;
	public static int cameraY;
	public static int cameraZ;
	public static int cameraPitch;
	public static int cameraYaw;
	public static int viewportX;
	public static int viewportY;
	public static int viewportWidth;
	public static int viewportHeight;
	public static int viewportZoom;
	public static int plane;
	public static int[][][] tileHeights;
	Callbacks callbacks;
	FrameRegulator frameRegulator;
	volatile Thread thread;

	@Override
	public void init() {
		this.frameRegulator = new FrameRegulator();
	}

	@Override
	public void start() {
		if (this.thread == null) {
			this.thread = new Thread(this, "client");
			this.thread.start();
		}
	}

	@Override
	public void stop() {
		this.thread = null;
	}

	@Override
	public void run() {
		while (this.thread == Thread.currentThread()) {
			cycle += this.frameRegulator.countFrames(20, 1);
		}
	}

	@Override
	public Callbacks getCallbacks() {
		return this.callbacks;
	}

	@Override
	public void setCallbacks(Callbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public int[][][] getTileHeights() {
		return tileHeights;
	}

	@Override
	public int getPlane() {
		return plane;
	}

	@Override
	public int getCameraX() {
		return cameraX;
	}

	@Override
	public int getCameraY() {
		return cameraY;
	}

	@Override
	public int getCameraZ() {
		return cameraZ;
	}

	@Override
	public int getCameraPitch() {
		return cameraPitch;
	}

	@Override
	public int getCameraYaw() {
		return cameraYaw;
	}

	@Override
	public int getViewportXOffset() {
		return viewportX;
	}

	@Override
	public int getViewportYOffset() {
		return viewportY;
	}

	@Override
	public int getViewportWidth() {
		return viewportWidth;
	}

	@Override
	public int getViewportHeight() {
		return viewportHeight;
	}

	@Override
	public int getScale() {
		return viewportZoom;
	}
}
