// Stand-in for the outside API's NpcOverrides: the model, colour and texture overrides of an NPC.
package net.runelite.api;

public interface NpcOverrides {
}
