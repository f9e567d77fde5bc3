// Stand-in for the outside API's ClanSettings: the settings and member list of a clan.
package net.runelite.api.clan;

import java.util.List;

public interface ClanSettings {
	String getName();

	List<ClanMember> getMembers();

	ClanMember findMember(String name);

	ClanTitle titleForRank(ClanRank rank);
}
