package osrs;

import org.json.JSONObject;

/**
 * The JSON body a web request sends.
 */
public class JsonResponseHandler {
	final JSONObject payload;

	JsonResponseHandler(JSONObject payload) {
		this.payload = payload;
	}
}
