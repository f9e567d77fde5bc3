package osrs;

import org.json.JSONObject;

/**
 * Takes the JSON reply of a web request into its object.
 */
public class JsonResponseHandler {
	final JSONObject payload;

	JsonResponseHandler(JSONObject payload) {
		this.payload = payload;
	}
}
