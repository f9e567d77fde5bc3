package osrs;

import net.runelite.api.Ignore;
import net.runelite.mapping.ObfuscatedName;

/**
 * The ignore list: up to 400 names, shaped like the friend list.
 */
@ObfuscatedName("rp")
public class IgnoreList extends FriendsChatUtil<Ignore> {

	IgnoreList(NameContext context) {
		super(400);
	}

	@Override
	NameableEntity createEntity(int dummy) {
		return new IgnoreEntry();
	}

	@Override
	NameableEntity[] createEntityArray(int size, byte dummy) {
		return new IgnoreEntry[size];
	}
}
