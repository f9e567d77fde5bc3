package osrs;

/**
 * A menu action a script queued; the interpreter sends it through ClanManager.sendMenuAction once
 * the script has run.
 */
public class ScriptEvent2 {
	int param0;
	int param1;
	int opcode;
	int identifier;

	int getFirstArgument(byte unused) {
		return this.param0;
	}

	int getSecondArgument(int unused) {
		return this.param1;
	}

	int getActionOpcode(int unused) {
		return this.opcode;
	}

	int getIdentifier(int unused) {
		return this.identifier;
	}
}
