package osrs;

/**
 * Reads groups from disk on the worker thread and hands each one read to its archive, and keeps
 * the archive handle whose id goes out with the login settings.
 */
public class EnumType {
	static GroupLoader enumSetting;

	/** Queues a read of the group from the store for the archive. */
	static void requestGroup(int group, IndexedBlockStore store, GroupLoader loader, byte dummy) {
		TextNode request = new TextNode();
		request.flags = 1;
		request.key = group;
		request.textFont = store;
		request.textStyle = loader;
		synchronized (AsyncTaskWorker.requests) {
			AsyncTaskWorker.requests.addHead(request);
		}

		WorkerLauncher.launch(0);
	}

	/** Hands every group read so far to its archive, on the caller's thread. */
	static void processResponses() {
		while (true) {
			TextNode response;
			synchronized (AsyncTaskWorker.requests) {
				response = (TextNode) AsyncTaskWorker.responses.removeHead();
			}

			if (response == null) {
				return;
			}

			response.textStyle.processFile(response.textFont, (int) response.key, response.textData, false, (byte) 0);
		}
	}
}
