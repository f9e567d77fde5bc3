/*
 * Models a world map element that links a source tile to a destination tile. It exposes the
 * destination and a type index through the RuneLite WorldMapIcon interface, and answers hit tests.
 * containsPoint first tries the alignment-aware icon box in isWithinIcon and then falls back to
 * the static definitionContains; both read the shared baseX and baseY anchor fields. Subclasses
 * supply the type index, the icon width and height, and the icon definition. The class also holds
 * a cached definition loader and a script opcode handler that works on the shared int and string
 * stacks.
 */
package osrs;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapIcon;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("la")
public abstract class MapElement implements WorldMapIcon {

	/**
	 * Set once by the constructor and never changed afterwards; the icon interface methods only
	 * read destination.
	 */
	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "Lnv;"
	)
	public final TileCoord source;

	/**
	 * Neither anchor field is assigned in this class, yet every hit test reads them. They must be
	 * set before containsPoint or definitionContains is called, or the tests run against zero.
	 */
	@ObfuscatedName("ad")
	@ObfuscatedGetter(
		intValue = 1936624257
	)
	int baseY;

	@ObfuscatedName("ae")
	@ObfuscatedGetter(
		intValue = 1936624257
	)
	int baseX;

	@ObfuscatedName("am")
	@ObfuscatedSignature(
		signature = "Lnv;"
	)
	public final TileCoord destination;

	/**
	 * Stores both tiles as given, with no null check; getCoordinate later dereferences
	 * destination.
	 */
	@ObfuscatedSignature(
		signature = "(Lnv;Lnv;)V"
	)
	MapElement(TileCoord source, TileCoord destination) {
		this.source = source;
		this.destination = destination;
	}

	/**
	 * getCoordinate reads the destination through this accessor rather than the field.
	 */
	@ObfuscatedName("wk")
	@ObfuscatedSignature(
		signature = "()Lnv;"
	)
	public TileCoord getDestination() {
		return this.destination;
	}

	/**
	 * A negative type index means the element has no map element type. isWithinIcon depends on
	 * this check before it looks the type up.
	 */
	@ObfuscatedName("ag")
	@ObfuscatedSignature(
		signature = "(I)Z",
		garbageValue = "-341814400"
	)
	boolean hasValidType(int dummy) {
		return this.getTypeIndex((byte) 0) >= 0;
	}

	/**
	 * The icon box is tested first and the definition bounds only as a fallback, so either test
	 * alone can make a point count as inside.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(IIB)Z",
		garbageValue = "88"
	)
	boolean containsPoint(int x, int y, byte dummy) {
		if (this.isWithinIcon(x, y, (byte) -22)) {
			return true;
		} else if (MapElement.definitionContains(this, x, y, (byte) 82)) {
			return true;
		} else {
			return false;
		}
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(I)Llk;",
		garbageValue = "-1430269717"
	)
	abstract MapIconDefinition getIconDefinition(int dummy);

	/**
	 * Returns false when getIconDefinition yields null. Otherwise both coordinates must fall
	 * inside bounds derived from the definition's width, inclusive at both ends.
	 */
	@ObfuscatedName("ar")
	boolean isWithinDefinition(int x, int y, byte dummy) {
		MapIconDefinition definition = this.getIconDefinition(-1430269717);
		if (definition == null) {
			return false;
		} else if (x >= this.baseY - definition.width / 2 && x <= definition.width / 2 + this.baseY) {
			return y < this.baseY * -1944649689 || y > definition.width * -1509740951 + this.baseX * -1944649689 ? false : true;
		} else {
			return false;
		}
	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "(B)I",
		garbageValue = "-48"
	)
	abstract int getIconWidth(byte dummy);

	/**
	 * Builds a box from the icon size, placed around the anchor according to the type's alignment
	 * fields. Any alignment value other than 0, 1 or 2 skips that axis entirely, so the axis
	 * always passes.
	 */
	@ObfuscatedName("av")
	@ObfuscatedSignature(
		signature = "(IIB)Z",
		garbageValue = "88"
	)
	boolean isWithinIcon(int x, int y, byte dummy) {
		// Without this guard, getMapElementType would be called with a negative index.
		if (!this.hasValidType(2057271390)) {
			return false;
		} else {
			MapElementType type = MapElementTypes.getMapElementType(this.getTypeIndex((byte) 0), (byte) 64);
			int width = this.getIconWidth((byte) -48);
			int height = this.getIconHeight((short) 16609);
			// Worked example with baseX = 100 and width = 10: case 0 centres the box and accepts
			// 95..105 inclusive, case 1 ends the box at the anchor and accepts 91..100, and case 2
			// starts the box at the anchor and accepts 100..109. Because width / 2 uses integer
			// division, an odd width of 9 in case 0 accepts 96..104.
			switch (type.horizontalAlignment) {
				case 0:
					if (x < this.baseX - width / 2 || x > width / 2 + this.baseX) {
						return false;
					}
					break;
				case 1:
					if (x <= this.baseX - width || x > this.baseX) {
						return false;
					}
					break;
				case 2:
					if (x < this.baseX || x >= this.baseX + width) {
						return false;
					}
			}

			// Uses the same three-way pattern on y, measured against a reference value v computed
			// from baseY. Case 0 accepts v up to v + height exclusive, case 1 accepts values above
			// v - height up to v, and case 2 accepts v - height/2 to v + height/2 inclusive.
			switch (type.verticalAlignment) {
				case 0:
					if (y < this.baseY * -1944649689 || y >= this.baseY * -1944649689 + height) {
						return false;
					}
					break;
				case 1:
					if (y <= this.baseY * -1944649689 - height || y > this.baseY * -1944649689) {
						return false;
					}
					break;
				case 2:
					if (y < this.baseY * -1944649689 - height / 2 || y > this.baseY * -1944649689 + height / 2) {
						return false;
					}
			}

			return true;
		}
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "(S)I",
		garbageValue = "16609"
	)
	abstract int getIconHeight(short dummy);

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(B)I",
		garbageValue = "0"
	)
	public abstract int getTypeIndex(byte dummy);

	/**
	 * Converts the destination tile, not the source, into a WorldPoint for the RuneLite map API.
	 */
	@Override
	public WorldPoint getCoordinate() {
		TileCoord coord = this.getDestination();
		return new WorldPoint(coord.getX(), coord.getY(), coord.getPlane());
	}

	@Override
	public int getType() {
		return this.getTypeIndex((byte) 0);
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(II)Ljn;",
		garbageValue = "-721658499"
	)
	public static MapElementDefinition getDefinition(int id, int dummy) {
		MapElementDefinition definition = (MapElementDefinition) LruCache.get(MapElementDefinition.cache, id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = MapElementDefinition.archive.getFile(13, id, 331327674);
			definition = new MapElementDefinition();
			definition.id = id;
			// A missing file still produces a definition that carries only its id. That blank
			// definition is cached, so later calls for the same id return it without rereading the
			// archive.
			if (data != null) {
				definition.decode(new Buffer(data), (byte) 118);
			}

			MapElementDefinition.cache.put(definition, id);
			return definition;
		}
	}

	// Handles script opcodes 5000-5031; returns 2 when the opcode is not one of them.
	@ObfuscatedName("bu")
	@ObfuscatedSignature(
		signature = "(ILdp;ZI)I",
		garbageValue = "-1116181826"
	)
	static int runOpcode(int opcode, ScriptState script, boolean flag, int dummy) {
		LocationInfo location;
		if (opcode == 5000) {
			ScriptStack.intStack[++ScriptStack.intStackSize - 1] = client.targetIndex;
			return 1;
		} else if (opcode == 5001) {
			// Drops the size by three and then reads upward, so the first-pushed argument sits
			// lowest. With a stack ending a, b, c, the code reads a as the target index, b as the
			// handle id and c as the slot.
			ScriptStack.intStackSize -= 3;
			client.targetIndex = ScriptStack.intStack[ScriptStack.intStackSize];
			ActiveTarget.resourceHandle = TargetLookup.fromId(ScriptStack.intStack[ScriptStack.intStackSize + 1], (byte) -94);
			// An unknown id falls back to DefaultTarget.DEFAULT, so opcode 5005 and the packet
			// below always see a non-null handle after this opcode.
			if (ActiveTarget.resourceHandle == null) {
				ActiveTarget.resourceHandle = DefaultTarget.DEFAULT;
			}

			client.targetSlot = ScriptStack.intStack[ScriptStack.intStackSize + 2];
			OutgoingPacket packet = PacketBuilder.createStream(PacketType.TARGET_ACTION, client.serverConnection.cipher, (byte) -5);
			packet.packet.writeByte(client.targetIndex, (byte) 36);
			packet.packet.writeByte(ActiveTarget.resourceHandle.id, (byte) 49);
			packet.packet.writeByte(client.targetSlot, (byte) 119);
			client.serverConnection.sendPacket(packet, 1721987945);
			return 1;
		} else if (opcode == 5002) {
			String text = ScriptStack.stringStack[--StackPointers.cacheSize];
			ScriptStack.intStackSize -= 2;
			int firstValue = ScriptStack.intStack[ScriptStack.intStackSize];
			int secondValue = ScriptStack.intStack[ScriptStack.intStackSize + 1];
			OutgoingPacket packet = PacketBuilder.createStream(PacketType.STRING_ACTION, client.serverConnection.cipher, (byte) -120);
			// The leading size byte counts the encoded text plus the two single-byte values
			// written after it. The first of those values is sent reduced by one.
			packet.packet.writeByte(TextUtils.encodedLength(text, -995573354) + 2, (byte) 83);
			packet.packet.writeString(text, -1238327541);
			packet.packet.writeByte(firstValue - 1, (byte) 126);
			packet.packet.writeByte(secondValue, (byte) 29);
			client.serverConnection.sendPacket(packet, 1781800663);
			return 1;
		} else if (opcode == 5003) {
			ScriptStack.intStackSize -= 2;
			int firstValue = ScriptStack.intStack[ScriptStack.intStackSize];
			int secondValue = ScriptStack.intStack[ScriptStack.intStackSize + 1];
			// On a hit this pushes two ints, three strings and a status int. The status is 1 if
			// the entry is approved, 2 if only its name state is approved, and 0 otherwise. A miss
			// pushes -1, 0, three empty strings and 0, so scripts always pop the same shape.
			location = LocationLookup.getEntry(firstValue, secondValue, (short) 24757);
			if (location != null) {
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = location.id;
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = location.worldId;
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = location.name != null ? location.name : "";
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = location.sender != null ? location.sender : "";
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = location.text != null ? location.text : "";
				// Null name, sender or text fields above become empty strings, so scripts never
				// receive null from the string stack.
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = location.isApproved((byte) 20) ? 1 : (LocationInfo.isNameStateApproved(location, -211484725) ? 2 : 0);
			} else {
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = -1;
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = 0;
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = 0;
			}

			return 1;
		} else if (opcode == 5004) {
			int id = ScriptStack.intStack[--ScriptStack.intStackSize];
			// Unlike 5003, this looks up a single id and pushes typeId in place of id; the rest of
			// the push layout and the fallback match.
			location = TileLocationLookup.find(id, 205179140);
			if (location != null) {
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = location.typeId;
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = location.worldId;
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = location.name != null ? location.name : "";
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = location.sender != null ? location.sender : "";
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = location.text != null ? location.text : "";
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = location.isApproved((byte) 37) ? 1 : (LocationInfo.isNameStateApproved(location, -1201194513) ? 2 : 0);
			} else {
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = -1;
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = 0;
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = 0;
			}

			return 1;
		} else if (opcode == 5005) {
			// Pushes -1 only while no target handle has been set yet, because 5001 never leaves
			// the handle null.
			if (ActiveTarget.resourceHandle == null) {
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = -1;
			} else {
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = ActiveTarget.resourceHandle.id;
			}

			return 1;
		} else if (opcode == 5008) {
			String text = ScriptStack.stringStack[--StackPointers.cacheSize];
			int value = ScriptStack.intStack[--ScriptStack.intStackSize];
			OutgoingPacket packet = PacketFactory.create(value, text, RestThreadFactory.pendingWidget, -1, (short) 7311);
			client.serverConnection.sendPacket(packet, 1711976162);
			return 1;
		} else if (opcode == 5009) {
			StackPointers.cacheSize -= 2;
			String firstText = ScriptStack.stringStack[StackPointers.cacheSize];
			String secondText = ScriptStack.stringStack[StackPointers.cacheSize + 1];
			OutgoingPacket packet = PacketBuilder.createStream(PacketType.SET_TEXT, client.serverConnection.cipher, (byte) -14);
			// Writes a zero-short placeholder and records the offset after it. Once both strings
			// are written, writeLength receives the number of bytes written since that point, so
			// the length can be filled in after the variable-length text.
			packet.packet.writeShort(0, 2059231589);
			int start = packet.packet.offset;
			packet.packet.writeString(firstText, -2019577497);
			BufferWriter.writeText(packet.packet, secondText, -134543274);
			packet.packet.writeLength(packet.packet.offset - start, -832044904);
			client.serverConnection.sendPacket(packet, 1712086705);
			return 1;
		} else if (opcode == 5010) {
			String text = ScriptStack.stringStack[--StackPointers.cacheSize];
			ScriptStack.intStackSize -= 2;
			int firstValue = ScriptStack.intStack[ScriptStack.intStackSize];
			int secondValue = ScriptStack.intStack[ScriptStack.intStackSize + 1];
			OutgoingPacket packet = PacketFactory.create(firstValue, text, RestThreadFactory.pendingWidget, secondValue, (short) -4111);
			client.serverConnection.sendPacket(packet, 2100382418);
			return 1;
		} else {
			String text;
			if (opcode == 5015) {
				// Falls back to an empty string when there is no local player or it has no
				// username.
				if (CurrentWidgetHolder.localPlayer != null && CurrentWidgetHolder.localPlayer.username != null) {
					text = CurrentWidgetHolder.localPlayer.username.getText((byte) -6);
				} else {
					text = "";
				}

				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = text;
				return 1;
			} else if (opcode == 5016) {
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = client.targetSlot;
				return 1;
			} else if (opcode == 5017) {
				int value = ScriptStack.intStack[--ScriptStack.intStackSize];
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = PlayerStateQuery.getValueOrZero(value, -2062292523);
				return 1;
			} else if (opcode == 5018) {
				int value = ScriptStack.intStack[--ScriptStack.intStackSize];
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = OutgoingPacket.getLinkedId(value, 409318813);
				return 1;
			} else if (opcode == 5019) {
				int value = ScriptStack.intStack[--ScriptStack.intStackSize];
				ScriptStack.intStack[++ScriptStack.intStackSize - 1] = NpcStateQuery.lookup(value, 1639667831);
				return 1;
			} else if (opcode == 5020) {
				text = ScriptStack.stringStack[--StackPointers.cacheSize];
				MessageSender.handleDebugCommand(text, (byte) 10);
				return 1;
			} else if (opcode == 5021) {
				// Stored lowercased and trimmed, so opcode 5022 returns the normalised form, not
				// the raw input.
				client.searchText = ScriptStack.stringStack[--StackPointers.cacheSize].toLowerCase().trim();
				return 1;
			} else if (opcode == 5022) {
				ScriptStack.stringStack[++StackPointers.cacheSize - 1] = client.searchText;
				return 1;
			} else if (opcode == 5023) {
				text = ScriptStack.stringStack[--StackPointers.cacheSize];
				// Writes the string to standard output, not to any in-game channel.
				System.out.println(text);
				return 1;
			} else if (opcode == 5030) {
				ScriptStack.intStackSize -= 2;
				int firstValue = ScriptStack.intStack[ScriptStack.intStackSize];
				int secondValue = ScriptStack.intStack[ScriptStack.intStackSize + 1];
				// Same lookup and status rules as 5003, but pushes an extra empty string and an
				// extra 0 on both the hit and miss paths. Scripts calling 5030 must pop eight
				// values, not six.
				location = LocationLookup.getEntry(firstValue, secondValue, (short) 17784);
				if (location != null) {
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = location.id;
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = location.worldId;
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = location.name != null ? location.name : "";
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = location.sender != null ? location.sender : "";
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = location.text != null ? location.text : "";
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = location.isApproved((byte) 18) ? 1 : (LocationInfo.isNameStateApproved(location, -448221223) ? 2 : 0);
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = 0;
				} else {
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = -1;
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = 0;
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = 0;
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = 0;
				}

				return 1;
			} else if (opcode == 5031) {
				int id = ScriptStack.intStack[--ScriptStack.intStackSize];
				// Mirrors 5004, including the same lookup argument, with the two extra trailing
				// values that 5030 adds.
				location = TileLocationLookup.find(id, 205179140);
				if (location != null) {
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = location.typeId;
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = location.worldId;
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = location.name != null ? location.name : "";
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = location.sender != null ? location.sender : "";
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = location.text != null ? location.text : "";
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = location.isApproved((byte) 42) ? 1 : (LocationInfo.isNameStateApproved(location, -242005397) ? 2 : 0);
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = 0;
				} else {
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = -1;
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = 0;
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = 0;
					ScriptStack.stringStack[++StackPointers.cacheSize - 1] = "";
					ScriptStack.intStack[++ScriptStack.intStackSize - 1] = 0;
				}

				return 1;
			} else {
				return 2;
			}
		}
	}

	@ObfuscatedName("gy")
	@ObfuscatedSignature(
		signature = "(Lla;IIB)Z"
	)
	public static boolean definitionContains(MapElement element, int x, int y, byte dummy) {
		if (element == null) {
			return element.isWithinDefinition(x, x, dummy);
		} else {
			// For a non-null element, x must lie within definition.width centred on baseX, and y
			// must lie from the vertical reference to that value plus definition.height, both
			// inclusive. A null definition reports no hit.
			MapIconDefinition definition = element.getIconDefinition(-1430269717);
			if (definition == null) {
				return false;
			} else if (x >= element.baseX - definition.width / 2 && x <= definition.width / 2 + element.baseX) {
				return y < element.baseY * -1944649689 || y > element.baseY * -1944649689 + definition.height ? false : true;
			} else {
				return false;
			}
		}
	}
}
