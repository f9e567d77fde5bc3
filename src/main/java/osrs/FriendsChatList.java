/*
 * Tracks a friends chat channel: its members, name, owner and kick rank, plus the local player's
 * rank, kept in a FriendsChatUtil entity list built with 500. Server data arrives through
 * readFullUpdate, which rebuilds the member list, and readMemberUpdate, which adds, updates or
 * removes one member. Both call updateOwnRank on each member written, so rank follows the local
 * player's entry. Entity add and remove hooks post FriendsChatMemberJoined and
 * FriendsChatMemberLeft through the client callbacks. The file also holds executeWidgetOp, a
 * script opcode handler that pushes widget properties onto the script stacks.
 */
package osrs;

import net.runelite.api.FriendsChatManager;
import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;
import net.runelite.api.events.FriendsChatMemberJoined;
import net.runelite.api.events.FriendsChatMemberLeft;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("rr")
public class FriendsChatList extends FriendsChatUtil<FriendsChatMember> implements FriendsChatManager {

	@ObfuscatedName("fc")
	@ObfuscatedSignature(signature = "Loj;")
	static GroupLoader resourceHandle;
	/**
	 * Counter used as the key each time a member's world is set. It starts at 1, and each use
	 * takes the current value and then increments it.
	 */
	@ObfuscatedName("ac")
	@ObfuscatedGetter(intValue = 1301237841)
	int nextKey;
	/**
	 * Rank byte copied from the local player's entry by updateOwnRank; it stays 0 until that entry
	 * is seen.
	 */
	@ObfuscatedName("am")
	@ObfuscatedGetter(intValue = -2093837977)
	public int rank;
	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "Lre;")
	final LocalPlayerSource localPlayerSource;
	/**
	 * Raw kick rank byte from readFullUpdate; getKickRank maps it through FriendsChatRank.valueOf.
	 */
	@ObfuscatedName("ao")
	public byte kickRankValue;
	/**
	 * Sanitized through PathDecoder.sanitizeText; null until the first full update. The same holds
	 * for owner.
	 */
	@ObfuscatedName("au")
	public String name;
	@ObfuscatedName("ax")
	public String owner;
	/**
	 * Passed to every Username built from a buffer string, so lookups and adds use the same name
	 * formatting.
	 */
	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Luk;")
	final NameContext nameFormatter;

	@ObfuscatedSignature(signature = "(Luk;Lre;)V")
	public FriendsChatList(NameContext nameFormatter, LocalPlayerSource localPlayerSource) {
		// Hands 500 to the FriendsChatUtil base before this class sets its own fields. With
		// nextKey at 1, the first key issued is 1.
		super(500);
	    this.nextKey = 1;
	    this.name = null;
	    this.owner = null;
		this.nameFormatter = nameFormatter;
		this.localPlayerSource = localPlayerSource;
	}

	/**
	 * Supplies FriendsChatMemberEntry instances. Every cast to that type in this class depends on
	 * entries being created here.
	 */
	@Override
	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(I)Lsz;", garbageValue = "430184194")
	NameableEntity createEntity(int check) {
		return new FriendsChatMemberEntry();
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(signature = "(Ljava/lang/String;I)V", garbageValue = "-803240217")
	final void setName(String value, int check) {
		this.name = PathDecoder.sanitizeText(value, -70259440);
	}

	/**
	 * Calls resetWorldState on each member in index order. The count is read again on every pass.
	 */
	@ObfuscatedName("aj")
	@ObfuscatedSignature(signature = "(B)V", garbageValue = "-128")
	public final void refreshMembers(byte check) {
		for (int i = 0; i < this.getEntityCount((byte) -52); ++i) {
			((FriendsChatMemberEntry) this.getEntity(i, -967729882)).resetWorldState(-139695535);
		}

	}

	/**
	 * Reads one member record: a name string, a world int and a rank byte. Records for members who
	 * stay carry one more string.
	 */
	@ObfuscatedName("al")
	@ObfuscatedSignature(signature = "(Lvg;I)V", garbageValue = "607879754")
	public final void readMemberUpdate(Buffer buffer, int check) {
		Username username = new Username(buffer.readString((byte) 1), this.nameFormatter);
		int world = buffer.readInt(-1780473961);
		byte memberRank = buffer.readByte(1689926669);
		boolean leaving = false;
		// a rank of -128 marks a member leaving the channel
		if (memberRank == -128) {
			leaving = true;
		}

		// A leave on an empty list is ignored. A leave whose world differs from the stored
		// member's world is also ignored, so only a matching member is removed.
		if (leaving) {
			if (this.getEntityCount((byte) 40) == 0) {
				return;
			}

			FriendsChatMemberEntry member = (FriendsChatMemberEntry) this.findEntityByUsername(username, 85134423);
			if (member != null && ChatChannelMember.getWorldOf(member, (byte) 56) == world) {
				this.removeEntry(member, (byte) 40);
			}
		} else {
			// The trailing string is read and dropped to keep the buffer aligned for the next
			// field.
			buffer.readString((byte) 1);
			FriendsChatMemberEntry member = (FriendsChatMemberEntry) this.findEntityByUsername(username, 34389597);
			if (member == null) {
				// An unknown name is added only while the count does not exceed maxMembers;
				// otherwise the record is dropped.
				if (this.getEntityCount((byte) 94) > maxMembers) {
					return;
				}

				member = (FriendsChatMemberEntry) FriendsChatUtil.addEntry(this, username, null, 554877240);
			}

			// ++nextKey - 1 yields the old value: with nextKey 5 this passes 5 and leaves nextKey
			// at 6.
			ChatChannelMember.setWorldAndStatus(member, world, ++this.nextKey - 1, 75297667);
			member.sequence = memberRank;
			// Runs after every add or update, so rank takes the local player's latest byte.
			this.updateOwnRank(member, -967306606);
		}

	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(Ljava/lang/String;I)V", garbageValue = "1974563054")
	final void setOwner(String value, int check) {
		this.owner = PathDecoder.sanitizeText(value, -939045777);
	}

	/**
	 * Layout is the owner string, a long-encoded channel name, a kick rank byte and a member
	 * count. Each member then follows as a name, a world int, a rank byte and a dropped string.
	 */
	@ObfuscatedName("aq")
	@ObfuscatedSignature(signature = "(Lvg;IB)V", garbageValue = "92")
	public final void readFullUpdate(Buffer buffer, int version, byte check) {
		this.setOwner(buffer.readString((byte) 1), 1974563054);
		long encodedName = Buffer.readLong(buffer, (byte) 93);
		this.setName(BitUtil.decodeName(encodedName), -803240217);
		this.kickRankValue = buffer.readByte(1804700430);
		int count;
		short emptyMarker;
		// Version 1 reads the count as an unsigned byte, with 255 as the no-list marker. Version 2
		// reads an unsigned short, with -1 as the marker. Any other version throws, but only after
		// owner, name and kick rank are already set.
		if (version == 1) {
			emptyMarker = 255;
			count = Buffer.readUnsignedByte(buffer, -240659495);
		} else {
			if (version != 2) {
				throw new IllegalArgumentException("Invalid friend chat full update version: " + version);
			}

			count = Buffer.readUnsignedShort(buffer, 1115130462);
			// An unsigned short is never -1, so under version 2 the member list is always rebuilt.
			emptyMarker = -1;
		}

		// a count equal to the marker means no member list follows
		if (emptyMarker != count) {
			int memberCount = count;
			// Clearing first leaves only the members in this update. Under version 1, a count of 0
			// empties the list, while 255 keeps the existing members.
			FriendsChatUtil.clear(this, 1742327988);

			for (int i = 0; i < memberCount; ++i) {
				Username username = new Username(buffer.readString((byte) 1), this.nameFormatter);
				FriendsChatMemberEntry member = (FriendsChatMemberEntry) FriendsChatUtil.addEntry(this, username, null, -73368570);
				int world = buffer.readInt(-1443237529);
				// Each member gets a fresh key in read order, so the keys rise through the list.
				ChatChannelMember.setWorldAndStatus(member, world, ++this.nextKey - 1, 896785790);
				member.sequence = buffer.readByte(1620745358);
				buffer.readString((byte) 1);
				this.updateOwnRank(member, -967306606);
			}
		}

	}

	/**
	 * Calls FriendsChatMemberEntry.resetChatState on each current member.
	 */
	@ObfuscatedName("as")
	@ObfuscatedSignature(signature = "(I)V", garbageValue = "1884928513")
	public final void resetAllMembers(int check) {
		for (int i = 0; i < this.getEntityCount((byte) 34); ++i) {
			FriendsChatMemberEntry member = (FriendsChatMemberEntry) this.getEntity(i, -967729882);
			FriendsChatMemberEntry.resetChatState(member, (byte) -109);
		}

	}

	@ObfuscatedName("at")
	public byte getKickRankValue() {
		return this.kickRankValue;
	}

	/**
	 * Compares the member's name value with the local name from localPlayerSource. On a match,
	 * rank takes the member's rank byte; any other member leaves rank unchanged.
	 */
	@ObfuscatedName("aw")
	@ObfuscatedSignature(signature = "(Lse;I)V", garbageValue = "-967306606")
	final void updateOwnRank(FriendsChatMemberEntry member, int check) {
		if (member.getNameValue(-394111872).equals(this.localPlayerSource.getLocalName(945769376))) {
			this.rank = member.sequence;
		}

	}

	@Override
	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "(IB)[Lsz;", garbageValue = "-49")
	NameableEntity[] createEntityArray(int size, byte check) {
		return new FriendsChatMemberEntry[size];
	}

	/**
	 * Looks the entity up again by its current name and posts FriendsChatMemberLeft only if it is
	 * still found. The event goes through postDeferred rather than being posted immediately.
	 */
	@Override
	@ObfuscatedName("ec")
	@ObfuscatedSignature(signature = "(Lsz;)V")
	public void onEntityRemoved(NameableEntity entity) {
		FriendsChatMember member = (FriendsChatMember) this.findEntityByUsername(entity.getCurrentName(), 0);
		if (member != null) {
			FriendsChatMemberLeft event = new FriendsChatMemberLeft(member);
			Client.client.getCallbacks().postDeferred(event);
		}

	}

	/**
	 * Finds the member by its current name and posts FriendsChatMemberJoined through postDeferred
	 * when the member is found.
	 */
	@Override
	@ObfuscatedName("hs")
	@ObfuscatedSignature(signature = "(Lvf;Lvf;)V")
	public void onEntityAdded(Username current, Username previous) {
		FriendsChatMember member = (FriendsChatMember) this.findEntityByUsername(current, 0);
		if (member != null) {
			FriendsChatMemberJoined event = new FriendsChatMemberJoined(member);
			Client.client.getCallbacks().postDeferred(event);
		}

	}

	@ObfuscatedName("jg")
	public int getRankValue() {
		return this.rank;
	}

	/**
	 * Maps the raw rank int through FriendsChatRank.valueOf; getKickRank does the same with the
	 * kick rank byte.
	 */
	@Override
	public FriendsChatRank getMyRank() {
		return FriendsChatRank.valueOf(this.getRankValue());
	}

	@Override
	public String getOwner() {
		return this.owner;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public FriendsChatRank getKickRank() {
		return FriendsChatRank.valueOf(this.getKickRankValue());
	}

	/**
	 * Script handler for opcodes 1600 to 1634. primary picks
	 * ReflectionRequestHandler.reflectionRequest, otherwise DefaultWidget.defaultWidget. Each
	 * handled opcode writes to ScriptStack.intStack or stringStack and returns 1. Any other
	 * opcode, including 1615 and 1616, writes nothing and returns 2.
	 */
	@ObfuscatedName("aw")
	@ObfuscatedSignature(signature = "(ILdp;ZI)I", garbageValue = "1575687965")
	static int executeWidgetOp(int opcode, ScriptState script, boolean primary, int check) {
		Widget widget = primary ? ReflectionRequestHandler.reflectionRequest : DefaultWidget.defaultWidget;
		if (opcode == 1600) {
			// ++intStackSize - 1 raises the size and writes at the old top: with size 3, the value
			// goes to index 3 and the size becomes 4.
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = widget.x;
			return 1;
		} else if (opcode == 1601) {
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = widget.y;
			return 1;
		} else if (opcode == 1602) {
			// A type 12 widget with a text editor reports the editor's text. Other types, or type
			// 12 without an editor, report widget.text.
			if (widget.type != 12) {
				// The string stack's height is StackPointers.cacheSize, not a field of
				// ScriptStack.
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = widget.text;
			} else {
				TextEditor editor = widget.getTextEditor(-1826710181);
				if (editor == null) {
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = widget.text;
				} else {
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = editor.getText(1464908506).getText((byte) 0);
				}
			}

			return 1;
		} else if (opcode == 1603) {
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = widget.width;
			return 1;
		} else if (opcode == 1604) {
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = widget.height;
			return 1;
		} else if (opcode == 1605) {
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = widget.scrollWidth;
			return 1;
		} else if (opcode == 1606) {
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = widget.scrollHeight;
			return 1;
		} else if (opcode == 1607) {
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = widget.borderType;
			return 1;
		} else if (opcode == 1608) {
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = widget.spriteId;
			return 1;
		} else if (opcode == 1609) {
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = widget.color;
			return 1;
		} else if (opcode == 1610) {
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = widget.fontId;
			return 1;
		} else if (opcode == 1611) {
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = widget.alpha;
			return 1;
		} else if (opcode == 1612) {
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = widget.lineHeight;
			return 1;
		} else if (opcode == 1613) {
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = IconSprite.getFlags(widget, 1366257057);
			return 1;
		} else if (opcode == 1614) {
			// The boolean is pushed as 1 for hidden and 0 for visible.
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = widget.hidden ? 1 : 0;
			return 1;
		} else {
			LinkedNodeHelper position;
			// Opcodes 1617, 1618 and 1620 push posX, posZ and posY in that order, and push 0 when
			// the widget has no position.
			if (opcode == 1617) {
				position = widget.getPosition(1492024967);
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = position != null ? position.posX : 0;
				return 1;
			}

			if (opcode == 1618) {
				position = widget.getPosition(1150371402);
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = position != null ? position.posZ : 0;
				return 1;
			} else if (opcode == 1619) {
				TextEditor editor = widget.getTextEditor(2133706328);
				// Editor queries push an empty string or 0 when the widget has no text editor, so
				// a script never sees a missing value.
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = editor != null ? editor.getDisplayText(-457324884).getText((byte) 0) : "";
				return 1;
			} else if (opcode == 1620) {
				position = widget.getPosition(1214249765);
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = position != null ? position.posY : 0;
				return 1;
			} else if (opcode == 1621) {
				TextEditor editor = widget.getTextEditor(-1493876912);
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = editor != null ? editor.getColumnCount(1429463424) : 0;
				return 1;
			} else if (opcode == 1622) {
				TextEditor editor = widget.getTextEditor(-440342816);
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = editor != null ? editor.getCapacity(-304532023) : 0;
				return 1;
			} else if (opcode == 1623) {
				TextEditor editor = widget.getTextEditor(1057418542);
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = editor != null ? TextEditor.getMaxLength(editor, 2085581390) : 0;
				return 1;
			} else if (opcode == 1624) {
				TextEditor editor = widget.getTextEditor(597578604);
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = editor != null && TextEditor.isEditorEditable(editor, -1767921415) ? 1 : 0;
				return 1;
			} else if (opcode == 1625) {
				TextEditor editor = widget.getTextEditor(-1996205728);
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = editor != null && TextEditor.isEditorEnabled(editor, (byte) 80) ? 1 : 0;
				return 1;
			} else if (opcode == 1626) {
				TextEditor editor = widget.getTextEditor(-818267507);
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = editor != null ? editor.getCurrentLine(-2135530826).getString(-1059964240) : "";
				return 1;
			} else if (opcode == 1627) {
				TextEditor editor = widget.getTextEditor(-2052315746);
				int selectionEnd = editor != null ? TextEditor.getSelectionEnd(editor, -1043277340) : 0;
				int cursor = editor != null ? editor.getCursorIndex(224006048) : 0;
				// Pushes two ints, lower then higher, so a selection made in either direction
				// yields start before end: cursor 2 and selectionEnd 7 push 2 then 7.
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = Math.min(selectionEnd, cursor);
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = Math.max(selectionEnd, cursor);
				return 1;
			} else if (opcode == 1628) {
				TextEditor editor = widget.getTextEditor(-1413092926);
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = editor != null ? editor.getCursorIndex(224006048) : 0;
				return 1;
			} else if (opcode == 1629) {
				TextEditor editor = widget.getTextEditor(14958200);
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = editor != null ? editor.getRowCount(-2045755560) : 0;
				return 1;
			} else if (opcode == 1630) {
				TextEditor editor = widget.getTextEditor(-68605042);
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = editor != null ? editor.getAnchorIndex((byte) 0) : 0;
				return 1;
			} else if (opcode == 1631) {
				TextEditor editor = widget.getTextEditor(1131266020);
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = editor != null ? editor.getInputType(-2138276482) : 0;
				return 1;
			} else if (opcode == 1632) {
				TextEditor editor = widget.getTextEditor(1689876101);
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = editor != null ? editor.getMaxRows(-1411263892) : 0;
				return 1;
			} else if (opcode == 1633) {
				FontMetrics font = widget.getFontMetrics(-2013464811);
				// Opcodes 1633 and 1634 take their argument from the top int and overwrite it with
				// the result, so the stack height does not change. 1634 first casts that int to a
				// char.
				ScriptStack.intStack[ScriptStack.intStackSize - 1] = font != null ? font.getTextWidth(ScriptStack.intStack[ScriptStack.intStackSize - 1], (byte) 60) : 0;
				return 1;
			} else if (opcode == 1634) {
				FontMetrics font = widget.getFontMetrics(-1819201041);
				ScriptStack.intStack[ScriptStack.intStackSize - 1] = font != null ? font.getCharWidth((char) ScriptStack.intStack[ScriptStack.intStackSize - 1], 77876090) : 0;
				return 1;
			} else {
				// Returning 2 tells the caller this handler did not recognize the opcode.
				return 2;
			}
		}
	}
}
