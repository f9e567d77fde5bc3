package osrs;

/**
 * What is known of a player slot: nothing yet, by default.
 */
public class SlotState {
	static final SlotState defaultState = new SlotState();
}
