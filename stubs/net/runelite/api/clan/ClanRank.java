// Stand-in for the outside API's ClanRank: a rank in a clan, by its number.
package net.runelite.api.clan;

public final class ClanRank {
	private final int rank;

	public ClanRank(int rank) {
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}
}
