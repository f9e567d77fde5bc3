package osrs;

import net.runelite.api.clan.ClanMember;

/**
 * A member of clan settings as the host sees it: the settings and the member's index in them.
 */
public class ClanMemberView implements ClanMember {
	final ClanSettingsImpl settings;
	final int index;

	ClanMemberView(ClanSettingsImpl settings, int index) {
		this.settings = settings;
		this.index = index;
	}
}
