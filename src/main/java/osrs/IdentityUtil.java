package osrs;

/**
 * Reads a scene object's tag, as client.calculateTag packs it: x in bits 0 to 6, y in 7 to 13,
 * the type in 14 and 15, bit 16 set when it can't be interacted with, the object id from bit 17
 * and the world view above that.
 */
public class IdentityUtil {
	static int getObjectId(long tag) {
		return (int) (tag >>> 17 & 4294967295L);
	}
}
