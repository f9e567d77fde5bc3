package osrs;

/**
 * The component a spell or item was chosen on, when a target is being picked.
 */
public class DefaultScenes {
	static int selectedWidgetId;
}
