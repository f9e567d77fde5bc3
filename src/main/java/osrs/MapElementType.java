package osrs;

/**
 * A world map element type (config group 35): the sprites of its icon, how the icon sits on its
 * point (across: 0 centred, 1 ending at it, 2 starting at it; down: 0 below it, 1 above it, 2
 * centred), and the id and category its script triggers are looked up by. Opcodes: 1 and 2 the
 * sprite and the sprite when hovered (ints), 3 the category (short), 4 and 5 the two alignments
 * (bytes).
 */
public class MapElementType extends BaseConfig {
	int groupId;
	int entryId = -1;
	int spriteId = -1;
	int hoverSpriteId = -1;
	int horizontalAlignment;
	int verticalAlignment;

	void decode(Buffer buffer) {
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			if (opcode == 1) {
				this.spriteId = buffer.readInt();
			} else if (opcode == 2) {
				this.hoverSpriteId = buffer.readInt();
			} else if (opcode == 3) {
				this.entryId = buffer.readUnsignedShort();
			} else if (opcode == 4) {
				this.horizontalAlignment = buffer.readUnsignedByte();
			} else if (opcode == 5) {
				this.verticalAlignment = buffer.readUnsignedByte();
			}
		}
	}

	/** The icon, or null when the type has none. */
	Drawable getDrawable(boolean hovered, byte dummy) {
		int id = hovered && this.hoverSpriteId != -1 ? this.hoverSpriteId : this.spriteId;
		return id == -1 ? null : UiUtils.getSprite(IconType.archive, id, 0, -755032740);
	}
}
