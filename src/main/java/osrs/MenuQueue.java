package osrs;

/**
 * The script events that menu actions queue, run in order by the loop at its next cycle.
 */
public class MenuQueue {
	static final NodeDeque events = new NodeDeque();

	/** Runs the event's script at once. */
	static void runScriptEvent(WidgetScriptEvent event, int dummy) {
		client.runScriptEvent(event);
	}

	static void enqueue(WidgetScriptEvent event, int dummy) {
		events.addLast(event);
	}

	static void runQueued() {
		for (WidgetScriptEvent event; (event = (WidgetScriptEvent) events.pollHead()) != null; ) {
			client.runScriptEvent(event);
		}
	}
}
