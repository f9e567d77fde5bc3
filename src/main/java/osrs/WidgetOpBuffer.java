package osrs;

/**
 * The last op of a link component (type 11) with its operand: a press records op 38 with the
 * operand it carries.
 */
public class WidgetOpBuffer {
	int opcode;
	int operand;

	WidgetOpBuffer writeOpcode(byte opcode) {
		this.opcode = opcode;
		return this;
	}

	WidgetOpBuffer writeOperands(int count, int operand, byte dummy) {
		this.operand = count > 0 ? operand : 0;
		return this;
	}

	int getOperand(int dummy) {
		return this.operand;
	}
}
