package osrs;

/**
 * The widget that the client-script ops work on when a script runs on its secondary widget.
 */
public class DefaultWidget {
	static Widget defaultWidget;
}
