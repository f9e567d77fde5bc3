package osrs;

/**
 * Gives an NPC what its definition sets for moving: how fast it turns and the sequences it stands,
 * walks and turns with. Also the file of a multi-map config, by its id.
 */
public class ActorUtil {
	static void applyDefinition(NpcEntity npc, byte dummy) {
		Animation2 definition = npc.definition;
		npc.turnSpeed = definition.turnSpeed;
		npc.idleSequence = definition.idleSequence;
		npc.walkSequence = definition.walkSequence;
		npc.walkBackSequence = definition.walkBackSequence;
		npc.walkLeftSequence = definition.walkLeftSequence;
		npc.walkRightSequence = definition.walkRightSequence;
		npc.turnLeftSequence = definition.turnLeftSequence;
		npc.turnRightSequence = definition.turnRightSequence;
	}

	/** Multi-map configs are grouped 256 to a group, so the file is the id's low byte. */
	static int findValue(int id, int dummy) {
		return id & 255;
	}
}
