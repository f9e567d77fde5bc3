package osrs;

import java.util.Arrays;
import net.runelite.api.Nameable;

/**
 * A capped list of names: the friends, the ignores or the members of a friends chat. Entries keep
 * the order they were added in and are found by their current name. The subclasses make the
 * entries and may hear of each one added or removed.
 */
public abstract class FriendsChatUtil<T extends Nameable> {
	final int maxMembers;
	int count;
	NameableEntity[] entries;

	FriendsChatUtil(int maxMembers) {
		this.maxMembers = maxMembers;
		this.entries = this.createEntityArray(maxMembers, (byte) -49);
	}

	abstract NameableEntity createEntity(int dummy);

	abstract NameableEntity[] createEntityArray(int size, byte dummy);

	/** Called once an entry is in the list. */
	public void onEntityAdded(Username current, Username previous) {
	}

	/** Called while the entry is still in the list, just before it leaves. */
	public void onEntityRemoved(NameableEntity entity) {
	}

	int getEntityCount(byte dummy) {
		return this.count;
	}

	boolean isFull(short dummy) {
		return this.count >= this.maxMembers;
	}

	NameableEntity getEntity(int index, int dummy) {
		return this.entries[index];
	}

	NameableEntity findEntityByUsername(Username name, int dummy) {
		for (int i = 0; i < this.count; ++i) {
			if (this.entries[i].currentName.equals(name)) {
				return this.entries[i];
			}
		}

		return null;
	}

	public T findByName(String name) {
		return (T) this.findEntityByUsername(new Username(name, DefinitionLoader2.soundCache), 0);
	}

	/** Renames the entry; the name change is posted as for a new entry. */
	void updateEntry(NameableEntity entity, Username current, Username previous, int dummy) {
		entity.setNames(current, previous, (byte) 0);
	}

	void removeEntry(NameableEntity entity, byte dummy) {
		for (int i = 0; i < this.count; ++i) {
			if (this.entries[i] == entity) {
				this.onEntityRemoved(entity);
				System.arraycopy(this.entries, i + 1, this.entries, i, this.count - i - 1);
				this.entries[--this.count] = null;
				return;
			}
		}
	}

	/** A batch of updates is in, so the lists on screen are drawn again. */
	void finishUpdates(byte dummy) {
		ItemContainerImpl.markRedraw(64955812);
	}

	/** Adds an entry at the end, with room made past the cap for the callers that let one more in. */
	static NameableEntity addEntry(FriendsChatUtil list, Username current, Username previous, int dummy) {
		if (list.count == list.entries.length) {
			list.entries = Arrays.copyOf(list.entries, list.count + 1);
		}

		NameableEntity entity = list.createEntity(430184194);
		entity.setNames(current, previous, (byte) 0);
		list.entries[list.count++] = entity;
		list.onEntityAdded(current, previous);
		return entity;
	}

	/** True when the name was in the list and is now gone. */
	static boolean remove(FriendsChatUtil list, Username name, int dummy) {
		NameableEntity entity = list.findEntityByUsername(name, 0);
		if (entity == null) {
			return false;
		}

		list.removeEntry(entity, (byte) 0);
		return true;
	}

	static boolean contains(FriendsChatUtil list, Username name, int dummy) {
		return list.findEntityByUsername(name, 0) != null;
	}

	static void clear(FriendsChatUtil list, int dummy) {
		list.count = 0;
		Arrays.fill(list.entries, null);
	}

	/** Asks the server to add the name to the friend list: its length byte, then the name. */
	static void requestAddFriend(String name, int dummy) {
		OutgoingPacket packet = PacketBuilder.createStream(PacketType.addFriend, client.serverConnection.cipher, (byte) 0);
		packet.packet.writeByte(TextUtils.encodedLength(name, 0), (byte) 0);
		packet.packet.writeString(name, 0);
		client.serverConnection.sendPacket(packet, 0);
	}
}
