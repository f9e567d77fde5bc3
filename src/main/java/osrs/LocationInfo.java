/*
 * Holds one chat message for the client and exposes it through RuneLite's MessageNode: its type,
 * name, sender, text, id and a timestamp in epoch seconds. Ignore-list and friends-list status are
 * cached in two TriState fields, where FIRST means not yet computed. The approval checks resolve
 * them on first use, and the reset methods force a fresh lookup. Clan messages whose text starts
 * with "|" are reported as the group variants; getValue hides the pipe and setValue keeps it. The
 * class also holds static handlers for widget script opcodes and a loader that reads a config
 * table file.
 */
package osrs;

import java.io.IOException;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ci")
public class LocationInfo extends BaseConfig implements MessageNode {
	@ObfuscatedName("ui")
	@ObfuscatedGetter(
		intValue = 833485575
	)
	static int counter;
	@ObfuscatedName("ab")
	@ObfuscatedGetter(
		intValue = -253446193
	)
	int id;
	@ObfuscatedName("ac")
	String name;
	@ObfuscatedName("ae")
	String sender;
	/**
	 * Ignore-list status: FIRST until computed, then THIRD if formattedName is on the ignore list,
	 * otherwise SECOND.
	 */
	@ObfuscatedName("am")
	@ObfuscatedSignature(
		signature = "Lsm;"
	)
	TriState state;
	@ObfuscatedName("an")
	@ObfuscatedGetter(
		intValue = -1744146065
	)
	int typeId;
	/**
	 * Friends-list status, using the same encoding and resolved against the friends list.
	 */
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "Lsm;"
	)
	TriState nameState;
	@ObfuscatedName("au")
	String text;
	/**
	 * Name used for list lookups: the name with its prefix or markup removed, or null when there
	 * is no name.
	 */
	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "Lvf;"
	)
	Username formattedName;
	@ObfuscatedName("ay")
	@ObfuscatedGetter(
		intValue = 2039801023
	)
	int worldId;
	@ObfuscatedName("bf")
	public int timestamp;
	@ObfuscatedName("rg")
	public String runeLiteFormatMessage;

	/**
	 * Both states start as FIRST; initFrom fills the remaining fields and restamps the time.
	 */
	LocationInfo(int var1, String var2, String var3, String var4) {
		this.timestamp = (int) (System.currentTimeMillis() / 1000L);
		this.state = TriState.FIRST;
		this.nameState = TriState.FIRST;
		initFrom(this, var1, var2, var3, var4, 1152169621);
	}

	@ObfuscatedName("yb")
	public int getTypeId() {
		return this.typeId;
	}

	@ObfuscatedName("ab")
	void init(int var1, String var2, String var3, String var4, int var5) {
		this.id = Archive2.nextId(756377527);
		this.typeId = client.tickCount * 334703087;
		this.id = var1 * 1350578081;
		this.text = var2;
		this.updateFormattedName(1640589190);
		this.name = var3;
		this.name = var4;
		resetStateFrom(this, -1460895872);
		this.updateState(-1890165497);
		this.resetTimestamp(var1, var2, var3, var4);
	}

	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "1640589190"
	)
	final void updateFormattedName(int var1) {
		// Strips the formatted prefix with stripWorldPrefix before wrapping the name, so lookups
		// compare the bare name.
		if(this.name != null) {
			this.formattedName = new Username(BitReader.stripWorldPrefix(this.name, 1732088746), DefinitionLoader2.soundCache);
		} else {
			this.formattedName = null;
		}

	}

	@ObfuscatedName("am")
	void updateNameState(byte var1) {
		this.nameState = FriendsChatUtil.contains(ClientState.instance.friends, this.formattedName, -489688494)?TriState.THIRD:TriState.THIRD;
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(B)Z",
		garbageValue = "20"
	)
	final boolean isApproved(byte var1) {
		if(this.state == TriState.FIRST) {
			this.updateState(233456492);
		}

		return this.state == TriState.THIRD;
	}

	@ObfuscatedName("ao")
	final boolean isNameApproved(int var1) {
		if(this.nameState == TriState.FIRST) {
			updateNameStateFrom(this, (byte) -112);
		}

		return this.nameState == TriState.THIRD;
	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-1890165497"
	)
	void updateState(int var1) {
		this.state = FriendsChatUtil.contains(ClientState.instance.ignores, this.formattedName, -1629489420)?TriState.THIRD:TriState.SECOND;
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-1890165497"
	)
	void resetNameState(int var1) {
		this.nameState = TriState.FIRST;
	}

	@ObfuscatedName("ay")
	void setNameStateApproved(int var1) {
		this.nameState = TriState.THIRD;
	}

	@ObfuscatedName("eb")
	public String getText() {
		return this.text;
	}

	@ObfuscatedName("hg")
	public void setText(String var1) {
		this.text = var1;
	}

	@ObfuscatedName("np")
	@ObfuscatedSignature(
		signature = "(Lvf;)V"
	)
	public void setFormattedName(Username var1) {
		this.formattedName = var1;
	}

	@ObfuscatedName("qp")
	public void setNameString(String var1) {
		this.name = var1;
	}

	@ObfuscatedName("rk")
	public void resetTimestamp(int var1, String var2, String var3, String var4) {
		// Clears any cached RuneLite-formatted text and restamps the time in epoch seconds.
		this.runeLiteFormatMessage = null;
		this.timestamp = (int) (System.currentTimeMillis() / 1000L);
		if (var2 != null) {
			// If var2 contains a '>', the formatted name becomes the text after the last '>', so
			// "<img=1>Bob" gives "Bob"; otherwise the formatted name is left unchanged.
			int var5 = var2.lastIndexOf(62);
			if (var5 != -1) {
				this.setFormattedName(new Username(var2.substring(var5 + 1), DefinitionLoader2.soundCache));
			}
		}
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(String var1) {
		// The raw string, markup included, is kept as name, while the formatted name gets only the
		// part after the last '>'; a null argument clears both.
		this.setNameString(var1);
		if (var1 != null) {
			int var2 = var1.lastIndexOf(62);
			if (var2 != -1) {
				var1 = var1.substring(var2 + 1);
			}
			this.setFormattedName(new Username(var1, DefinitionLoader2.soundCache));
		} else {
			this.setFormattedName((Username) null);
		}

	}

	@Override
	public String getValue() {
		String var1 = this.getText();
		// Clan chat and clan messages with a leading "|" have that marker removed, so "|hi" reads
		// as "hi"; other types return the text unchanged.
		if (var1 != null && var1.startsWith("|")) {
			ChatMessageType var2 = ChatMessageType.of(this.getTypeId());
			if (var2 == ChatMessageType.CLAN_CHAT || var2 == ChatMessageType.CLAN_MESSAGE) {
				return var1.substring(1);
			}
		}

		return var1;
	}

	@Override
	public void setSender(String var1) {
		this.sender = var1;
	}

	@Override
	public String getRuneLiteFormatMessage() {
		return this.runeLiteFormatMessage;
	}

	@Override
	public ChatMessageType getType() {
		// A leading "|" on clan text turns CLAN_CHAT into CLAN_GIM_CHAT and CLAN_MESSAGE into
		// CLAN_GIM_MESSAGE; every other type passes through unchanged.
		ChatMessageType var1 = ChatMessageType.of(this.getTypeId());
		if (var1 == ChatMessageType.CLAN_CHAT) {
			String var2 = this.getText();
			if (var2 != null && var2.startsWith("|")) {
				return ChatMessageType.CLAN_GIM_CHAT;
			}
		} else if (var1 == ChatMessageType.CLAN_MESSAGE) {
			String var2 = this.getText();
			if (var2 != null && var2.startsWith("|")) {
				return ChatMessageType.CLAN_GIM_MESSAGE;
			}
		}

		return var1;
	}

	@Override
	public void setTimestamp(int var1) {
		this.timestamp = var1;
	}

	@Override
	public String getSender() {
		return this.sender;
	}

	@Override
	public void setRuneLiteFormatMessage(String var1) {
		this.runeLiteFormatMessage = var1;
	}

	@Override
	public int getTimestamp() {
		return this.timestamp;
	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public void setValue(String var1) {
		String var2 = this.getText();
		ChatMessageType var3 = ChatMessageType.of(this.getTypeId());
		// Keeps the marker on clan text that already had it, so setValue("yo") on "|hi" stores
		// "|yo" and the type stays a group variant.
		if (var3 != ChatMessageType.CLAN_CHAT && var3 != ChatMessageType.CLAN_MESSAGE || var2 == null || !var2.startsWith("|")) {
			this.setText(var1);
		} else {
			this.setText("|" + var1);
		}

	}

	@ObfuscatedName("yk")
	@ObfuscatedSignature(
		signature = "(Lci;I)Z"
	)
	public static boolean isNameStateApproved(LocationInfo var0, int var1) {
		if(var0 == null) {
			var0.isNameApproved(var1);
		}

		if(var0.nameState == TriState.FIRST) {
			updateNameStateFrom(var0, (byte) -112);
		}

		return var0.nameState == TriState.THIRD;
	}

	@ObfuscatedName("ag")
	@ObfuscatedSignature(
		signature = "(ILdp;ZI)I",
		garbageValue = "1924693737"
	)
	static int executeChatOp(int var0, ScriptState var1, boolean var2, int var3) {
		Widget var4 = var2?ReflectionRequestHandler.reflectionRequest:DefaultWidget.defaultWidget;
		if(var0 == 1800) {
			// Pushes the target flags derived from the widget's flags.
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = ClickMask.targetFlags(IconSprite.getFlags(var4, -554447134), 1864398273);
			return 1;
		} else if(var0 != 1801) {
			if(var0 == 1802) {
				if(var4.text == null) {
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
				} else {
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = var4.text;
				}

				return 1;
			} else {
				return 2;
			}
		} else {
			// Pops a 1-based entry number and converts it to an array index; a missing array, an
			// index past the end or a null entry pushes "" instead.
			var0 = ScriptStack.intStack[--ScriptStack.intStackSize];
			--var0;
			if(var4.entryTexts != null && var0 < var4.entryTexts.length && var4.entryTexts[var0] != null) {
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = var4.entryTexts[var0];
			} else {
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
			}

			return 1;
		}
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(B)Ldb;",
		garbageValue = "1"
	)
	static ConfigTable loadChatFile(byte var0) {
		BoundedFile var1 = null;
		ConfigTable var2;
		var2 = new ConfigTable();

		try {
			var1 = Loader.open("", ReflectiveNode.hostCache.key, false, (byte)-57);
			byte[] var3 = new byte[(int)var1.length((byte)36)];

			int var5;
			// readFrom may return fewer bytes than requested, so the loop repeats until the array
			// is full; a -1 before that point means the file ended early and is treated as an
			// error.
			for(int var4 = 0; var4 < var3.length; var4 += var5) {
				var5 = BoundedFile.readFrom(var1, var3, var4, var3.length - var4, 1691318442);
				if(var5 == -1) {
					throw new IOException();
				}
			}

			var2 = new ConfigTable(new Buffer(var3));
		} catch (Exception var7) {
			;
		}

		// Closing happens outside the first try, so the file is closed even when reading failed;
		// errors on close are ignored.
		try {
			if(var1 != null) {
				var1.close(646572377);
			}
		} catch (Exception var6) {
			;
		}

		return var2;
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(ILdp;ZB)I",
		garbageValue = "-109"
	)
	static int executeChatWidgetOp(int var0, ScriptState var1, boolean var2, byte var3) {
		int var4 = -1;
		Widget var5;
		// Opcodes 2000 and up pop a widget id and act like the opcode 1000 lower on that widget,
		// so 2003 sets hidden on a given widget. Below 2000, the shared widget chosen by var2 is
		// used and var4 stays -1.
		if(var0 >= 2000) {
			var0 -= 1000;
			var4 = ScriptStack.intStack[--ScriptStack.intStackSize];
			var5 = IconType.widgets.getDefinitionWithLoad(var4, (byte) -1);
		} else {
			var5 = var2?ReflectionRequestHandler.reflectionRequest:DefaultWidget.defaultWidget;
		}

		if(var0 == 1000) {
			// Pops four ints in push order: x, y, width, height.
			ScriptStack.intStackSize -= 4;
			var5.relativeX = ScriptStack.intStack[ScriptStack.intStackSize];
			var5.relativeY = ScriptStack.intStack[ScriptStack.intStackSize + 1];
			var5.width = ScriptStack.intStack[ScriptStack.intStackSize + 2];
			var5.height = ScriptStack.intStack[ScriptStack.intStackSize + 3];
			WidgetRedraw.invalidate(var5, 65280);
			client.onWidgetUpdate(Client.client, var5, 2142431959);
			// Only for a widget given by id with flags 0, the interface definitions at the id's
			// upper 16 bits are passed to ProjectionHelper.apply along with the widget.
			if(var4 != -1 && var5.flags == 0) {
				ProjectionHelper.apply(IconType.widgets.definitions[var4>>16], var5, false, -1430872221);
			}

			return 1;
		} else if(var0 == 1001) {
			// Pops four ints in push order: scroll x, scroll y, scroll width, scroll height.
			ScriptStack.intStackSize -= 4;
			var5.scrollX = ScriptStack.intStack[ScriptStack.intStackSize];
			var5.scrollY = ScriptStack.intStack[ScriptStack.intStackSize + 1];
			var5.scrollWidth = ScriptStack.intStack[ScriptStack.intStackSize + 2];
			var5.scrollHeight = ScriptStack.intStack[ScriptStack.intStackSize + 3];
			WidgetRedraw.invalidate(var5, 65280);
			client.onWidgetUpdate(Client.client, var5, 916469533);
			if(var4 != -1 && var5.flags == 0) {
				ProjectionHelper.apply(IconType.widgets.definitions[var4>>16], var5, false, -1537900134);
			}

			return 1;
		} else if(var0 == 1003) {
			boolean var6 = ScriptStack.intStack[--ScriptStack.intStackSize] == 1;
			// A redraw is requested only when the hidden flag actually changes.
			if(var6 != var5.hidden) {
				var5.hidden = var6;
				WidgetRedraw.invalidate(var5, 65280);
			}

			return 1;
		} else if(var0 == 1005) {
			var5.noClickThrough = ScriptStack.intStack[--ScriptStack.intStackSize] == 1;
			return 1;
		} else if(var0 == 1006) {
			var5.noScrollThrough = ScriptStack.intStack[--ScriptStack.intStackSize] == 1;
			return 1;
		} else {
			return 2;
		}
	}


	@ObfuscatedName("gy")
	@ObfuscatedSignature(
		signature = "(Lci;B)V"
	)
	public static void updateNameStateFrom(LocationInfo var0, byte var1) {
		if(var0 == null) {
			var0.updateNameState(var1);
		} else {
			var0.nameState = FriendsChatUtil.contains(ClientState.instance.friends, var0.formattedName, -489688494)?TriState.THIRD:TriState.SECOND;
		}
	}

	@ObfuscatedName("ip")
	@ObfuscatedSignature(
		signature = "(Lci;I)V"
	)
	public static void resetStateFrom(LocationInfo var0, int var1) {
		if(var0 == null) {
			var0.setNameStateApproved(var1);
		}

		// Marks ignore status as unresolved, so the next isApproved call looks it up again.
		var0.state = TriState.FIRST;
	}

	@ObfuscatedName("nx")
	@ObfuscatedSignature(
		signature = "(Lci;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V",
		garbageValue = "1217860415"
	)
	public static void initFrom(LocationInfo var0, int var1, String var2, String var3, String var4, int var5) {
		if(var0 == null) {
			var0.init(var1, var2, var2, var2, var1);
		}

		// Fills the fields in order: the formatted name is rebuilt right after name is set, then
		// both states are reset. resetTimestamp runs last, so a '>' in the name can override the
		// formatted name.
		var0.id = Archive2.nextId(756377527);
		var0.worldId = client.baseTime;
		var0.typeId = var1;
		var0.name = var2;
		var0.updateFormattedName(1640589190);
		var0.sender = var3;
		var0.text = var4;
		resetStateFrom(var0, -1460895872);
		var0.resetNameState(-1890165497);
		var0.resetTimestamp(var1, var2, var3, var4);
	}
}
