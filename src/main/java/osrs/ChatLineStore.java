package osrs;

import java.util.HashMap;
import java.util.Map;

/**
 * Every chat line kept: the buffer of each chat type, the lines by id, and the lines in the order
 * they came.
 */
public class ChatLineStore {
	static final Map buffers = new HashMap();
	static final NodeHashTable messages = new NodeHashTable(1024);
	static final LinkedRing messageQueue = new LinkedRing();
}
