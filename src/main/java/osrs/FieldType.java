/*
 * Defines three value kinds (integer, long and string), each pairing a Java class and numeric id
 * with an ObjectCodec, and routes encoding of an arbitrary object to the codec whose class exactly
 * matches the object's runtime class. The same class also holds unrelated static helpers: applet
 * setup, a login-screen notice, chat-message dispatch that stores a line and posts a ChatMessage
 * event, a cosine-weighted blend, and script-event execution that runs either a JavaScriptCallback
 * or a loaded script.
 */
package osrs;

import java.applet.Applet;
import java.util.Map;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.widgets.JavaScriptCallback;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("uy")
public class FieldType implements CollisionFlagSource {
	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "Luy;"
	)
	public static final FieldType INTEGER;
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "Luy;"
	)
	public static final FieldType STRING;
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Luy;"
	)
	public static final FieldType LONG;
	@ObfuscatedName("am")
	@ObfuscatedSignature(
		signature = "Lux;"
	)
	final ObjectCodec codec;
	@ObfuscatedName("ao")
	public final Class type;
	@ObfuscatedName("au")
	@ObfuscatedGetter(
		intValue = -201811719
	)
	public final int id;
	@ObfuscatedName("ax")
	@ObfuscatedGetter(
		intValue = 936432723
	)
	public final int typeCode;
	@ObfuscatedName("pv")
	@ObfuscatedGetter(
		intValue = -1043356469
	)
	static int lastSeen;

	static {
		// Id and type code are equal for every constant: INTEGER is 0, LONG is 1 and STRING is 2,
		// although STRING is created before LONG.
		INTEGER = new FieldType(0, 0, Integer.class, new IntSerializer());
		STRING = new FieldType(2, 2, String.class, new StringCodec());
		LONG = new FieldType(1, 1, Long.class, new LongSerializer());
	}

	@ObfuscatedSignature(
		signature = "(IILjava/lang/Class;Lux;)V"
	)
	FieldType(int id, int typeCode, Class type, ObjectCodec codec) {
		this.id = id;
		this.typeCode = typeCode;
		this.type = type;
		this.codec = codec;
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(B)I",
		garbageValue = "111"
	)
	@Override
	public int getId(byte dummy) {
		// Returns typeCode, not id; for the three constants the two values are the same.
		return this.typeCode;
	}

	@ObfuscatedName("am")
	@ObfuscatedSignature(
		signature = "(Lvg;B)Ljava/lang/Object;",
		garbageValue = "-28"
	)
	public Object decode(Buffer buffer, byte dummy) {
		// Reading is delegated entirely to the paired codec, so the wire layout is whatever that
		// codec defines.
		return this.codec.decode(buffer, 1930105909);
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(Ljava/applet/Applet;Ljava/lang/String;S)V",
		garbageValue = "-24047"
	)
	public static void initApplet(Applet applet, String text, short dummy) {
		GameShell.applet = applet;
		// A null text keeps the previous status text, while the applet is replaced in every case.
		if(text != null) {
			GameShell.statusText = text;
		}

	}

	@ObfuscatedName("ae")
	static int extractHighBits(long value) {
		// The unsigned shift followed by the mask keeps 11 bits, bits 49 to 59; for example 1L <<
		// 49 gives 1 and -1L gives 2047.
		return (int)(value >>> 49 & 2047L);
	}

	@ObfuscatedName("ai")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "1326717592"
	)
	static void showServerUpdating(int dummy) {
		// Calls setSelected with 24, then sets the three login message lines, the last of which is
		// empty.
		IntSerializer.setSelected(24, (byte)-4);
		ChatMessenger.setLoginMessages("The game servers are currently being updated.", "Please wait a few minutes and try again.", "", -166771336);
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V",
		garbageValue = "-1700364154"
	)
	static void sendChatMessage(int type, String name, String message, String sender, int dummy) {
		// Chat buffers are created on first use for each message type and cached in
		// ChatLineStore.buffers, so later messages of that type append to the same buffer.
		Object buffer = (ChatLineBuffer)ChatLineStore.buffers.get(type);
		if(buffer == null) {
			buffer = new ChatLineBuffer();
			ChatLineStore.buffers.put(type, buffer);
		}

		LocationInfo line = ChatLineBuffer.addMessage((ChatLineBuffer)buffer, type, name, message, sender, (byte)-86);
		// The new line is indexed by its id and linked into the message queue, and chatCycle is
		// stamped with the current cycle.
		ChatLineStore.messages.put(line, line.id);
		ClientStateSnapshot.linkAfter(ChatLineStore.messageQueue, line);
		client.chatCycle = client.cycle;
		Map lineMap = Client.client.getChatLineMap();
		ChatLineBuffer lines = (ChatLineBuffer)lineMap.get(type);
		// Element 0 of the line array for this type becomes the node carried by the posted
		// ChatMessage, along with its timestamp.
		MessageNode node = lines.getLines()[0];
		ChatMessageType messageType = ChatMessageType.of(type);
		// A leading "|" on clan chat or clan message text remaps the type and strips the marker;
		// for example, clan chat "|hi" is posted as CLAN_GIM_CHAT with text "hi".
		if(messageType == ChatMessageType.CLAN_CHAT && message != null && message.startsWith("|")) {
			messageType = ChatMessageType.CLAN_GIM_CHAT;
			message = message.substring(1);
		}

		if(messageType == ChatMessageType.CLAN_MESSAGE && message != null && message.startsWith("|")) {
			messageType = ChatMessageType.CLAN_GIM_MESSAGE;
			message = message.substring(1);
		}

		if(client.logger.isDebugEnabled()) {
			// Unknown types are logged by their raw number, known ones by their enum name.
			String typeName = messageType == ChatMessageType.UNKNOWN?String.valueOf(type):messageType.name();
			client.logger.debug("Chat message type {}: {}", typeName, message);
		}

		ChatMessage chatMessage = new ChatMessage(node, messageType, name, message, sender, node.getTimestamp());
		Client.client.getCallbacks().post(chatMessage);
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/Class;I)Lux;",
		garbageValue = "2131594837"
	)
	static ObjectCodec getCodecForType(Class type, int dummy) {
		// Scans linearly in the order LONG, INTEGER, STRING, comparing Class objects by identity.
		// A subclass or a primitive class never matches and ends in IllegalArgumentException.
		FieldType[] types = getAll((byte)44);
		int index = 0;

		FieldType match;
		while(true) {
			if(index >= types.length) {
				match = null;
				break;
			}

			FieldType candidate = types[index];
			if(candidate.type == type) {
				match = candidate;
				break;
			}

			++index;
		}

		if(match == null) {
			throw new IllegalArgumentException();
		} else {
			return match.codec;
		}
	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "(B)[Luy;",
		garbageValue = "6"
	)
	public static FieldType[] getAll(byte dummy) {
		// A new array is built on each call, so a caller may modify it without affecting later
		// calls.
		return new FieldType[]{LONG, INTEGER, STRING};
	}

	@ObfuscatedName("aw")
	@ObfuscatedSignature(
		signature = "(IIIII)I",
		garbageValue = "-1463323352"
	)
	static final int blendColor(int from, int to, int position, int range, int dummy) {
		// weight is (65536 - cos) >> 1, where the index is (position << 10) / range, and range
		// must be non-zero. For example, a table value of 0 gives weight 32768, so the result is
		// an even mix of from and to.
		int weight = 65536 - ColorTables.cosTable[(position << 10) / range] >> 1;
		return ((65536 - weight) * from >> 16) + (to * weight >> 16);
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/Object;Lvg;I)V",
		garbageValue = "30354583"
	)
	public static void encodeValue(Object value, Buffer buffer, int dummy) {
		// The codec is chosen from the runtime class of value, so a null value throws
		// NullPointerException and an unsupported class throws IllegalArgumentException.
		ObjectCodec codec = getCodecForType(value.getClass(), 2131594837);
		codec.encode(value, buffer, -663284636);
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Ldc;III)V",
		garbageValue = "466750217"
	)
	static void runScriptCallback(WidgetScriptEvent event, int opLimit, int depth, int dummy) {
		Object[] arguments = event.getArguments();
		// When the first argument is a JavaScriptCallback, that callback runs directly, and any
		// exception it throws is logged rather than propagated.
		if(arguments != null && arguments.length > 0 && arguments[0] instanceof JavaScriptCallback) {
			try {
				((JavaScriptCallback)arguments[0]).run(event);
			} catch (Exception e) {
				client.logger.error("Error in JavaScriptCallback", e);
			}
		} else {
			try {
				// The event and its source widget are published in static state before the script
				// is looked up, so code reached from the script can read them.
				client.scriptEvent = event;
				ReflectionRequestHandler.reflectionRequest = DefaultWidget.defaultWidget = event.source;
				int guard = 466750217;
				Object[] eventArguments = event.arguments;
				ScriptState script;
				// For widget events the script is found through the map element type of the
				// HashUtils argument; for other events argument 0 holds the script id as an
				// Integer.
				if(ScriptVarOps.isWidgetEvent(event.flags, 601480939)) {
					if(guard != 466750217) {
						return;
					}

					ChatManager.eventSource = (HashUtils)eventArguments[0];
					MapElementType elementType = MapElementTypes.getMapElementType(ChatManager.eventSource.typeId, (byte)-67);
					script = SoundStretcher.lookupCached(event.flags, elementType.groupId, elementType.entryId, (byte)1);
				} else {
					int scriptId = ((Integer)eventArguments[0]).intValue();
					script = WidgetScriptEvent.loadDefinition(scriptId, -108749554);
				}

				// A script that cannot be found is skipped. The finally block clears scriptContext
				// even when loading or running the script throws.
				if(script != null) {
					DefinitionLoader.runScript(event, script, opLimit, depth, -1683823699);
				}
			} finally {
				client.scriptContext = null;
			}

		}
	}
}
