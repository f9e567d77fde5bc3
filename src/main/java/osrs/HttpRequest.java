package osrs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.runelite.mapping.ObfuscatedName;

/**
 * One web request, a GET. Serviced once, it holds the status code and the body of the reply, and
 * a reply in JSON fills its handler's object.
 */
@ObfuscatedName("aq")
public class HttpRequest {
	final URL url;
	final String userAgent;
	final boolean debug;
	JsonResponseHandler handler;
	ExtentZ result;

	HttpRequest(URL url, String userAgent, boolean debug) {
		this.url = url;
		this.userAgent = userAgent;
		this.debug = debug;
	}

	void setHandler(JsonResponseHandler handler, int dummy) {
		this.handler = handler;
	}

	/** Makes the request the first time; true while work is left, which after that is never. */
	static boolean service(HttpRequest request, int dummy) throws IOException {
		if (request.result != null) {
			return false;
		}

		HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
		if (request.userAgent != null) {
			connection.setRequestProperty("User-Agent", request.userAgent);
		}

		int status = connection.getResponseCode();
		InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			try (InputStream input = in) {
				input.transferTo(bytes);
			}
		}

		if (request.debug) {
			client.logger.debug("REST {} {}", request.url, status);
		}

		request.result = new ExtentZ(status, bytes.toString(StandardCharsets.UTF_8));
		if (request.handler != null && bytes.toString(StandardCharsets.UTF_8).trim().startsWith("{")) {
			org.json.JSONObject reply = new org.json.JSONObject(bytes.toString(StandardCharsets.UTF_8));
			for (String key : reply.keySet()) {
				request.handler.payload.put(key, reply.get(key));
			}
		}

		return false;
	}

	ExtentZ getResult(int dummy) {
		return this.result;
	}
}
