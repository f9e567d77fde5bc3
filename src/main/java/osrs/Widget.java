package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * An interface component. Components of a group are decoded from its file in the legacy format
 * (conditions and scripts inline) or the versioned one (a leading 255, listeners and flags); the
 * extra file adds the link data of type 11. Type 12, text input, keeps its editor in a
 * ScriptContext.
 */
@ObfuscatedName("nq")
public class Widget implements net.runelite.api.widgets.Widget {
	/** Set to log components that fail to draw. */
	public static boolean debugMode;
	public int id = -1;
	public int childIndex = -1;
	public int parentId = -1;
	public int type;
	public boolean isIf3;
	/** The content type, which the drawing reads as the client code: one value under two names. */
	public int contentType;
	public int clientCode;
	public int x;
	public int y;
	public int relativeX;
	public int relativeY;
	public int width;
	public int height;
	public boolean hidden;
	public boolean noClickThrough;
	public boolean noScrollThrough;
	public boolean dragEnabled;
	public int scrollX;
	public int scrollY;
	public int scrollWidth;
	public int scrollHeight;
	public int color;
	public int colorAlt;
	public int focusedColor;
	public int focusedColorAlt;
	/** Transparency; for text components the horizontal alignment, as the renderer reads it. */
	public int alpha;
	public int gradientAlpha;
	public boolean useBlendMode;
	public BlendMode blendMode = BlendMode.SOLID;
	public int lineWidth = 1;
	public boolean flipped;
	public int spriteId = -1;
	public int spriteIdAlt = -1;
	public int rotation;
	public boolean tiled;
	public int borderType;
	public int spriteArg1;
	public int spriteArg2;
	public int spriteArg3;
	public int fontId = -1;
	public String text = "";
	public String altText = "";
	public int lineHeight;
	public int spacing;
	/** The vertical alignment of text. */
	public int shadowed;
	/** Text is drawn with a black shadow. */
	public boolean hasOverride;
	public int modelType = 1;
	public int modelId = -1;
	public int modelTypeAlt = 1;
	public int modelIdAlt = -1;
	public PlayerAppearance modelLoader;
	public int seqId = -1;
	public int altSeqId = -1;
	public int frame;
	public int frameCycle;
	public int angle;
	public int pitch;
	public int yaw;
	public int roll;
	public int zoom = 100;
	public int zOffset;
	public boolean ortho;
	public int rotationSpeed;
	public int itemId = -1;
	public int itemSubId;
	public int[] indices;
	public int[] values;
	public int flags;
	public String name = "";
	public String prefix = "";
	public boolean hasPrefix;
	public String actionText = "";
	public String[] entryTexts;
	public int[] operators;
	public int[] operands;
	/** The legacy format's condition scripts: operator codes with their operands inline. */
	public int[][] triggerVarps;
	public Object[] onOp;
	public Object[] scriptArgs;
	public Object[] arguments;
	public Widget[] children;
	public Widget[] dynamicChildren;
	public int drawSlot = -1;
	public int lastDrawCycle = -1;
	public int objectId = -1;
	/** The link data of type 11, from the extra file. */
	int opType = -1;
	int[] opArgs;
	WidgetOpBuffer opBuffer;
	ScriptContext context;
	public byte[][] modelData;
	public byte[][] modelAlt;
	public int[] modelOffsets;
	public int[] modelLengths;
	public boolean hasModels;

	/** Reads the legacy format: the layout, the conditions and scripts, then the type's part. */
	void decodeLegacy(Buffer buffer, byte dummy) {
		this.isIf3 = false;
		this.type = buffer.readUnsignedByte();
		int buttonType = buffer.readUnsignedByte();
		this.contentType = this.clientCode = buffer.readUnsignedShort();
		this.x = buffer.readShort();
		this.y = buffer.readShort();
		this.width = buffer.readUnsignedShort();
		this.height = buffer.readUnsignedShort();
		this.alpha = buffer.readUnsignedByte();
		this.parentId = this.readParent(buffer);
		int conditions = buffer.readUnsignedByte();
		if (conditions > 0) {
			this.operators = new int[conditions];
			this.operands = new int[conditions];
			for (int i = 0; i < conditions; ++i) {
				this.operators[i] = buffer.readUnsignedByte();
				this.operands[i] = buffer.readUnsignedShort();
			}
		}
		int scripts = buffer.readUnsignedByte();
		if (scripts > 0) {
			this.triggerVarps = new int[scripts][];
			for (int i = 0; i < scripts; ++i) {
				int length = buffer.readUnsignedShort();
				this.triggerVarps[i] = new int[length];
				for (int j = 0; j < length; ++j) {
					int value = buffer.readUnsignedShort();
					this.triggerVarps[i][j] = value == 65535 ? -1 : value;
				}
			}
		}
		if (this.type == 0) {
			this.scrollHeight = buffer.readUnsignedShort();
			this.hidden = buffer.readUnsignedByte() == 1;
		}
		if (this.type == 2) {
			int size = this.width * this.height;
			this.indices = new int[size];
			this.values = new int[size];
			this.flags = buffer.readUnsignedByte();
		}
		if (this.type == 3) {
			this.useBlendMode = buffer.readUnsignedByte() == 1;
		}
		if (this.type == 1 || this.type == 4) {
			this.alpha = buffer.readUnsignedByte();
			this.shadowed = buffer.readUnsignedByte();
			this.lineHeight = buffer.readUnsignedByte();
			this.fontId = this.readId(buffer);
			this.hasOverride = buffer.readUnsignedByte() == 1;
		}
		if (this.type == 4) {
			this.text = buffer.readString(0);
			this.altText = buffer.readString(0);
		}
		if (this.type == 1 || this.type == 3 || this.type == 4) {
			this.color = buffer.readInt();
		}
		if (this.type == 3 || this.type == 4) {
			this.colorAlt = buffer.readInt();
			this.focusedColor = buffer.readInt();
			this.focusedColorAlt = buffer.readInt();
		}
		if (this.type == 5) {
			this.spriteId = buffer.readInt();
			this.spriteIdAlt = buffer.readInt();
		}
		if (this.type == 6) {
			this.modelId = this.readId(buffer);
			this.modelIdAlt = this.readId(buffer);
			this.seqId = this.readId(buffer);
			this.altSeqId = this.readId(buffer);
			this.zoom = buffer.readUnsignedShort();
			this.angle = buffer.readUnsignedShort();
			this.pitch = buffer.readUnsignedShort();
		}
		if (this.type == 8) {
			this.text = buffer.readString(0);
		}
		if (buttonType == 2 || this.type == 2) {
			this.prefix = buffer.readString(0);
			this.name = buffer.readString(0);
			this.hasPrefix = this.prefix.length() > 0;
			// Or-ed in, so a container keeps the flag byte read for it above.
			this.flags |= buffer.readUnsignedShort();
		}
		if (buttonType != 0) {
			this.actionText = buffer.readString(0);
		}
	}

	/** Reads the versioned format: the layout, the type's part, then flags, ops and listeners. */
	void decodeVersioned(Buffer buffer, int dummy) {
		buffer.readUnsignedByte();
		this.isIf3 = true;
		this.type = buffer.readUnsignedByte();
		this.contentType = this.clientCode = buffer.readUnsignedShort();
		this.relativeX = buffer.readShort();
		this.relativeY = buffer.readShort();
		this.x = this.relativeX;
		this.y = this.relativeY;
		this.width = buffer.readUnsignedShort();
		this.height = this.type == 9 ? buffer.readShort() : buffer.readUnsignedShort();
		this.parentId = this.readParent(buffer);
		this.hidden = buffer.readUnsignedByte() == 1;
		if (this.type == 0) {
			this.scrollWidth = buffer.readUnsignedShort();
			this.scrollHeight = buffer.readUnsignedShort();
			this.noClickThrough = buffer.readUnsignedByte() == 1;
		}
		if (this.type == 5) {
			this.spriteId = buffer.readInt();
			this.rotation = buffer.readUnsignedShort();
			this.tiled = buffer.readUnsignedByte() == 1;
			this.alpha = buffer.readUnsignedByte();
			this.borderType = buffer.readUnsignedByte();
			this.flipped = buffer.readUnsignedByte() == 1;
		}
		if (this.type == 6) {
			this.modelId = this.readId(buffer);
			this.zOffset = buffer.readShort();
			this.pitch = buffer.readUnsignedShort();
			this.angle = buffer.readUnsignedShort();
			this.yaw = buffer.readUnsignedShort();
			this.roll = buffer.readUnsignedShort();
			this.zoom = buffer.readUnsignedShort();
			this.seqId = this.readId(buffer);
			this.ortho = buffer.readUnsignedByte() == 1;
		}
		if (this.type == 4) {
			this.fontId = this.readId(buffer);
			this.text = buffer.readString(0);
			this.lineHeight = buffer.readUnsignedByte();
			this.spacing = buffer.readUnsignedByte();
			this.alpha = buffer.readUnsignedByte();
			this.shadowed = buffer.readUnsignedByte();
			this.hasOverride = buffer.readUnsignedByte() == 1;
			this.color = buffer.readInt();
		}
		if (this.type == 3) {
			this.color = buffer.readInt();
			this.useBlendMode = buffer.readUnsignedByte() == 1;
			this.alpha = buffer.readUnsignedByte();
			BlendMode mode = (BlendMode) ClassFactory.findById(new BlendMode[]{BlendMode.SOLID, BlendMode.GRADIENT, BlendMode.GRADIENT_ALPHA}, buffer.readUnsignedByte(), 0);
			this.blendMode = mode == null ? BlendMode.SOLID : mode;
			this.colorAlt = buffer.readInt();
			this.gradientAlpha = buffer.readUnsignedByte();
		}
		if (this.type == 9) {
			this.lineWidth = buffer.readUnsignedByte();
			this.color = buffer.readInt();
			this.flipped = buffer.readUnsignedByte() == 1;
		}
		if (this.type == 12) {
			this.context = new ScriptContext();
			this.fontId = this.readId(buffer);
			this.color = buffer.readInt();
		}
		this.flags = buffer.readMedium(0);
		this.name = buffer.readString(0);
		int ops = buffer.readUnsignedByte();
		if (ops > 0) {
			this.entryTexts = new String[ops];
			for (int i = 0; i < ops; ++i) {
				this.entryTexts[i] = buffer.readString(0);
			}
		}
		this.dragEnabled = buffer.readUnsignedByte() == 1;
		this.actionText = buffer.readString(0);
		this.arguments = readListener(buffer);
		this.onOp = readListener(buffer);
		this.scriptArgs = readListener(buffer);
	}

	/** Reads the extra file: the object id, then the link op type, text and arguments. */
	void decodeExtra(Buffer buffer, int dummy) {
		this.objectId = buffer.readInt();
		this.opType = buffer.readUnsignedByte();
		this.actionText = buffer.readString(0);
		int count = buffer.readUnsignedByte();
		this.opArgs = new int[count];
		for (int i = 0; i < count; ++i) {
			this.opArgs[i] = buffer.readInt();
		}
	}

	int readParent(Buffer buffer) {
		int parent = buffer.readUnsignedShort();
		return parent == 65535 ? -1 : parent + (this.id & -65536);
	}

	int readId(Buffer buffer) {
		int value = buffer.readUnsignedShort();
		return value == 65535 ? -1 : value;
	}

	/** A listener: the script arguments, each an int (tag 0) or a string (tag 1), or null. */
	static Object[] readListener(Buffer buffer) {
		int count = buffer.readUnsignedByte();
		if (count == 0) {
			return null;
		}
		Object[] listener = new Object[count];
		for (int i = 0; i < count; ++i) {
			listener[i] = buffer.readUnsignedByte() == 0 ? (Object) Integer.valueOf(buffer.readInt()) : buffer.readString(0);
		}
		return listener;
	}

	public TextEditor getTextEditor(int dummy) {
		return this.context == null ? null : this.context.frameData;
	}

	/** The text input's caret position, which the editor updates as it lays out text. */
	public LinkedNodeHelper getPosition(int dummy) {
		return this.context == null ? null : this.context.callStack;
	}

	public LinkedNodeHelper getBounds(int dummy) {
		return this.getPosition(dummy);
	}

	/** The text input's font metrics, which take the component's font on first use. */
	public FontMetrics getFontMetrics(int dummy) {
		if (this.context == null) {
			return null;
		}
		if (this.context.localStore.font == null) {
			this.context.localStore.font = this.getFont(IconType.archive, 0);
		}
		return this.context.localStore;
	}

	/** The width of text in the component's font, or its length when the font is not loaded. */
	public int getStringLength(String text, int dummy) {
		Definition font = this.getFont(IconType.archive, 0);
		return font == null ? text.length() : font.stringWidth(text);
	}

	/** The component's font, kept in the widget store's font cache. */
	public Definition getFont(Archive sprites, int dummy) {
		if (this.fontId == -1) {
			return null;
		}
		Definition font = (Definition) IconType.widgets.mediumCache.get((long) this.fontId);
		if (font == null) {
			font = DefinitionLoader.resolveClickTarget(sprites, IconType.widgets.quaternaryIndex, this.fontId, 0, 0);
			if (font != null) {
				IconType.widgets.mediumCache.put(font, (long) this.fontId);
			}
		}
		return font;
	}

	/** The sprite shown, the alternative one while active; kept in the store's sprite cache. */
	public Drawable getSprite(Archive sprites, boolean active, HttpClient unused, byte dummy) {
		int id = active && this.spriteIdAlt != -1 ? this.spriteIdAlt : this.spriteId;
		if (id == -1) {
			return null;
		}
		long key = (long) id + ((long) (this.flipped ? 1 : 0) << 40) + ((long) this.borderType << 36);
		Drawable sprite = (Drawable) IconType.widgets.largeCache.get(key);
		if (sprite == null) {
			sprite = UiUtils.getSprite(sprites, id, 0, 0);
			if (sprite != null) {
				if (this.flipped) {
					sprite.flipVertically();
				}
				IconType.widgets.largeCache.put(sprite, key);
			}
		}
		return sprite;
	}

	/**
	 * The component's model, the alternative one while active, posed at frame of sequence when one
	 * is given. Type 1 is a cache model, 2 an NPC's, 3 the player's appearance, 4 an item's.
	 */
	public Model getModel(Archive unused, SequenceDefinition sequence, int frame, boolean active, PlayerAppearance appearance, NpcOverride overrides, int dummy) {
		int type = active ? this.modelTypeAlt : this.modelType;
		int id = active ? this.modelIdAlt : this.modelId;
		if (type == 0 || type == 1 && id == -1) {
			return null;
		}
		if (type == 3) {
			return appearance == null ? null : appearance.getPoseModel(sequence, frame, (SequenceDefinition) null, -1, 0);
		}
		long key = (long) id + ((long) type << 16);
		Model model = (Model) IconType.widgets.smallCache.get(key);
		if (model == null) {
			if (type == 1) {
				ModelData data = ModelData.load(ItemDefinition2.modelIndex, id, 0);
				if (data == null) {
					return null;
				}
				model = ModelData.applyLighting(data, 64, 768, -50, -10, -50);
			} else if (type == 2) {
				Animation2 npc = NpcLoader.getNpcDefinition(id, 0);
				model = npc == null ? null : npc.getModelFor((SequenceDefinition) null, -1, (SequenceDefinition) null, -1, overrides, 0);
			} else {
				ItemDefinition2 item = RsPlayer.loadObjectDefinition(id, (byte) 0);
				model = item == null ? null : item.buildInventoryModel(10, (byte) 0);
			}
			if (model == null) {
				return null;
			}
			IconType.widgets.smallCache.put(model, key);
		}
		if (sequence != null) {
			model = sequence.applyTransformsFromBase(model, frame);
		}
		return model;
	}

	/** Whether the point, relative to the component, lies inside it. */
	public boolean hitTest(int x, int y, int originX, int originY, byte dummy) {
		return x >= originX && y >= originY && x < originX + this.width && y < originY + this.height;
	}

	public WidgetOpBuffer getOpBuffer(int dummy) {
		if (this.opBuffer == null) {
			this.opBuffer = new WidgetOpBuffer();
		}
		return this.opBuffer;
	}

	public static int getOpType(Widget widget, int dummy) {
		return widget.opType;
	}

	public static String getActionText(Widget widget, int dummy) {
		return widget.actionText;
	}

	public static int[] getOpArgs(Widget widget, byte dummy) {
		return widget.opArgs;
	}

	public static int getId(Widget widget, int dummy) {
		return widget.id;
	}

	/** The mask of the component's sprite, the area a compass or map is drawn inside. */
	public static IconSprite getIconSprite(Widget widget, IconType unused, boolean active, byte dummy) {
		int id = active && widget.spriteIdAlt != -1 ? widget.spriteIdAlt : widget.spriteId;
		if (id == -1) {
			return null;
		}
		IconSprite mask = (IconSprite) IconType.widgets.tinyCache.get((long) id);
		if (mask == null) {
			Drawable sprite = widget.getSprite(IconType.archive, active, (HttpClient) null, (byte) 0);
			if (sprite == null) {
				return null;
			}
			int[] starts = new int[sprite.height];
			int[] lengths = new int[sprite.height];
			for (int row = 0; row < sprite.height; ++row) {
				int first = 0;
				int last = sprite.width;
				while (first < sprite.width && sprite.data[first + row * sprite.width] == 0) {
					++first;
				}
				while (last > first && sprite.data[last - 1 + row * sprite.width] == 0) {
					--last;
				}
				starts[row] = first;
				lengths[row] = last - first;
			}
			mask = new IconSprite(sprite.width, sprite.height, lengths, starts, 0);
			IconType.widgets.tinyCache.put(mask, (long) id);
		}
		return mask;
	}

	@Override
	public net.runelite.api.widgets.Widget getChild(int index) {
		return this.dynamicChildren != null && index >= 0 && index < this.dynamicChildren.length ? this.dynamicChildren[index] : null;
	}

	@Override
	public int getItemId() {
		return this.itemId;
	}
}
