package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * The eight kinds that ReflectiveNode lists.
 */
@ObfuscatedName("mv")
public class ObjectKind {
	static final ObjectKind FIRST = new ObjectKind();
	static final ObjectKind SECOND = new ObjectKind();
	static final ObjectKind THIRD = new ObjectKind();
	static final ObjectKind FOURTH = new ObjectKind();
	static final ObjectKind FIFTH = new ObjectKind();
	static final ObjectKind SIXTH = new ObjectKind();
	static final ObjectKind SEVENTH = new ObjectKind();
	static final ObjectKind EIGHTH = new ObjectKind();
}
