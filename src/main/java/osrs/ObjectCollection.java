/*
 * Marks an iterable group of objects and adds no members beyond Iterable.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("le")
public interface ObjectCollection extends Iterable {

}
