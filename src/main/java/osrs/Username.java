package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A player name as it was given, with the canonical form its NameContext makes of it for
 * comparing and matching.
 */
@ObfuscatedName("vf")
public class Username {
	final String text;
	final String canonical;

	public Username(String text, NameContext context) {
		this.text = text;
		this.canonical = text == null || context == null ? null : context.canonicalize(text);
	}

	/** The name as it was given. */
	public String getText(byte dummy) {
		return this.text;
	}

	/** The name as shown to the player, with no-break spaces shown as spaces. */
	public String getDisplayName() {
		return this.text == null ? null : this.text.replace('\u00a0', ' ');
	}

	/** False when the name has no canonical form, so no player can have it. */
	public boolean isValid(byte dummy) {
		return this.canonical != null;
	}

	/**
	 * The canonical form packed in base 37 (a-z, 0-9, and space as 0), so equal names give equal
	 * hashes. Only the first twelve characters count; any other character is read as a space.
	 */
	public long getNameHash(byte dummy) {
		long hash = 0L;
		if (this.canonical != null) {
			for (int i = 0; i < this.canonical.length() && i < 12; ++i) {
				char c = this.canonical.charAt(i);
				hash *= 37L;
				if (c >= 'a' && c <= 'z') {
					hash += c - 'a' + 1;
				} else if (c >= '0' && c <= '9') {
					hash += c - '0' + 27;
				}
			}
		}
		return hash;
	}

	@Override
	public boolean equals(Object other) {
		return this == other || other instanceof Username && this.canonical != null && this.canonical.equals(((Username) other).canonical);
	}

	@Override
	public int hashCode() {
		return this.canonical == null ? 0 : this.canonical.hashCode();
	}

	/**
	 * Orders names by canonical form. A name with none sorts first, and a null name first of all.
	 */
	public static int compareNames(Username first, Username second, short dummy) {
		if (first == null || first.canonical == null) {
			return second == null || second.canonical == null ? 0 : -1;
		} else {
			return second == null || second.canonical == null ? 1 : first.canonical.compareTo(second.canonical);
		}
	}
}
