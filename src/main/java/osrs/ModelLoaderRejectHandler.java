package osrs;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * When the decoding pool's queue is full, the animation is decoded on the thread that asked.
 */
public class ModelLoaderRejectHandler implements RejectedExecutionHandler {
	@Override
	public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
		task.run();
	}
}
