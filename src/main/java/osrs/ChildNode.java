package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * An interface opened inside a component, filed under the component's id: the group shown there
 * and how it was opened. boxCenterZ is the depth of the centre of the mouse ray's box.
 */
@ObfuscatedName("di")
public class ChildNode extends HashNode {
	static int boxCenterZ;
	int groupId;
	int type;
}
