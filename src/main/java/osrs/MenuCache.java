package osrs;

import java.util.function.Consumer;

/**
 * A menu action kept apart from the menu: its opcode, identifier, params, option, target, item
 * and world view, and its click handler. The static is the action that follows the menu's top
 * entry while the menu is reordered, and is found again when its click comes in.
 */
public class MenuCache {
	static MenuCache topAction;
	int actionId;
	int intParam2;
	int intParam0;
	int intParam1;
	int actionType;
	int entryId;
	String option;
	String target;
	Consumer clickHandler;

	int getActionId() {
		return this.actionId;
	}

	void setActionId(int actionId) {
		this.actionId = actionId;
	}

	int getIntParam2() {
		return this.intParam2;
	}

	void setIntParam2(int intParam2) {
		this.intParam2 = intParam2;
	}

	int getIntParam0() {
		return this.intParam0;
	}

	void setIntParam0(int intParam0) {
		this.intParam0 = intParam0;
	}

	int getIntParam1() {
		return this.intParam1;
	}

	void setIntParam1(int intParam1) {
		this.intParam1 = intParam1;
	}

	int getActionType() {
		return this.actionType;
	}

	void setActionType(int actionType) {
		this.actionType = actionType;
	}

	int getEntryId() {
		return this.entryId;
	}

	void setEntryId(int entryId) {
		this.entryId = entryId;
	}

	String getOption() {
		return this.option;
	}

	void setOption(String option) {
		this.option = option;
	}

	String getTarget() {
		return this.target;
	}

	void setTarget(String target) {
		this.target = target;
	}
}
