package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("sd")
public class SortOrder implements CollisionFlagSource {

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature="Lsd;")
	static final SortOrder CLAN_RECRUIT = new SortOrder(1, 3);

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature="Lsd;")
	static final SortOrder CLAN_MEMBER = new SortOrder(2, 1);

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature="Lsd;")
	static final SortOrder CLAN_GUEST = new SortOrder(0, 2);

	@ObfuscatedName("au")
	@ObfuscatedSignature(signature="Lsd;")
	static final SortOrder CLAN_OWNER = new SortOrder(3, 10);
	
	@ObfuscatedName("ax")
	@ObfuscatedGetter(intValue=1355997077)
	final int index;

	@ObfuscatedName("ao")
	@ObfuscatedGetter(intValue=-721672707)
	final int level;

	@Override
	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature="(B)I", garbageValue="111")
	public int getId(byte garbage) {
		return this.level;
	}

	SortOrder(int num, int sort) {
		this.index = num;
		this.level = sort;
	}
}
