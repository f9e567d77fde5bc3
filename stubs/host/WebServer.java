// Stand-in for the game's web services, on this machine: it answers each request with the file at
// its path in a folder, or at the nearest path above it (404 when there is none), and prints the
// method, the path and any body it was sent. The client's world list (osrs.worldlist) is such a file; the README gives its layout.
package host;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class WebServer {
	final HttpServer server;

	public WebServer(File folder, int port) throws IOException {
		this.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		this.server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.length > 0 ? " " + new String(body, StandardCharsets.UTF_8) : ""));
			File file = new File(folder, exchange.getRequestURI().getPath());
			while (!file.isFile() && file.getParentFile() != null && !file.equals(folder)) {
				file = file.getParentFile();
			}

			byte[] reply = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, reply.length == 0 ? -1 : reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		this.server.start();
	}

	public int getPort() {
		return this.server.getAddress().getPort();
	}

	public void close() {
		this.server.stop(0);
	}

	/** Serves the folder given first on the port given second. */
	public static void main(String[] args) throws IOException {
		new WebServer(new File(args[0]), Integer.parseInt(args[1]));
	}
}
