package osrs;

/**
 * A rotation as turns about the y, x and z axes in radians. The statics are a cache of clan
 * member slots of a given capacity, and one of the archives whose id goes into the settings
 * packet.
 */
public class ClanMemberArray {
	static int capacity;
	static ClanMemberArray[] members;
	static GroupLoader clanSetting;
	final float yaw;
	final float pitch;
	final float roll;

	ClanMemberArray(float yaw, float pitch, float roll) {
		this.yaw = yaw;
		this.pitch = pitch;
		this.roll = roll;
	}
}
