package osrs;

/**
 * Keeps the disk worker running: starts its thread when none runs and resets its idle count, so
 * it stays up for another minute of idleness.
 */
public class WorkerLauncher {
	static void launch(int dummy) {
		synchronized (AsyncTaskWorker.lock) {
			if (AsyncTaskWorker.idleCount == 0) {
				Thread thread = new Thread(new AsyncTaskWorker());
				thread.setDaemon(true);
				thread.start();
			}

			AsyncTaskWorker.idleCount = 600;
		}
	}
}
