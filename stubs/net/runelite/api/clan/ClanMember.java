// Stand-in for the outside API's ClanMember: a member of a clan.
package net.runelite.api.clan;

public interface ClanMember {
}
