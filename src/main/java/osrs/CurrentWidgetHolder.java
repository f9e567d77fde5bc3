package osrs;

/**
 * The local player.
 */
public class CurrentWidgetHolder {
	static RsPlayer localPlayer;
}
