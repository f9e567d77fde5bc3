package osrs;

/**
 * Two archive handles whose ids go out with the login settings.
 */
public class ObjectType {
	static GroupLoader objectSetting;
	static GroupLoader objectSettingExtra;
}
