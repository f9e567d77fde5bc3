package osrs;

/**
 * The widget that the client-script ops work on when a script runs on its primary widget, and the
 * test of a widget's hidden flag that drawing makes.
 */
public class ReflectionRequestHandler {
	static Widget reflectionRequest;

	static boolean isFlagSet(Widget widget, int dummy) {
		return widget.hidden;
	}
}
