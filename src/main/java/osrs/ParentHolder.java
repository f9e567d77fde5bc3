package osrs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A card of the CRM service: its priority, which orders the cards, and its components. A facet
 * holds "priority" and "components", each component a "name" and a "value" that is a string or
 * an int.
 */
public class ParentHolder {
	int priority;
	final List components = new ArrayList();

	void parse(JSONObject facet, int game, CharMapper platform, int dummy) {
		this.priority = facet.optInt("priority");
		JSONArray array = facet.getJSONArray("components");
		for (int i = 0; i < array.length(); ++i) {
			JSONObject component = array.getJSONObject(i);
			String name = component.getString("name");
			Object value = component.get("value");
			this.components.add(value instanceof Number ? new MessageSender(this, name, ((Number) value).intValue()) : new PacketBuilder(this, name, value.toString()));
		}
	}

	static int getPriority(ParentHolder card, int dummy) {
		return card.priority;
	}
}
