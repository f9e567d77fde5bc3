// Stand-in for the outside API's VarbitChanged: posted when a player variable changes, with its index.
package net.runelite.api.events;

public final class VarbitChanged {
	private final int varpId;

	public VarbitChanged(int varpId) {
		this.varpId = varpId;
	}

	public int getVarpId() {
		return varpId;
	}
}
