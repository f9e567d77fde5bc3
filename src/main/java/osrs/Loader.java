package osrs;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Opens what the client needs away from its own thread: sockets to the game server, on a thread
 * of its own, and the preferences files under the client's home folder.
 */
public class Loader {
	final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "loader");
		thread.setDaemon(true);
		return thread;
	});
	final List tasks = new ArrayList();

	/** Starts opening a socket to the world the client is on, at the game port. */
	static Future createLogin(Loader loader, int dummy) {
		String host = client.worldHost;
		int port = client.gamePort;
		Future task = loader.executor.submit(() -> new Socket(host, port));
		loader.tasks.add(task);
		return task;
	}

	/** Gives up every connection still being opened except the newest. */
	void flush(int dummy) {
		for (int i = 0; i < this.tasks.size() - 1; ++i) {
			((Future) this.tasks.get(i)).cancel(true);
		}

		if (this.tasks.size() > 1) {
			this.tasks.subList(0, this.tasks.size() - 1).clear();
		}
	}

	/** The preferences file of the name, in the folder of the game's key, up to 10000 bytes. */
	static BoundedFile open(String name, String folder, boolean unused, byte dummy) throws IOException {
		File directory = new File(ClientPaths.homeDirectory, folder);
		directory.mkdirs();
		return new BoundedFile(new File(directory, "preferences" + name + ".dat"), "rw", 10000L);
	}
}
