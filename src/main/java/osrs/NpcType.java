package osrs;

/**
 * The archive handle whose id goes out with the login settings.
 */
public class NpcType {
	static GroupLoader npcSetting;
}
