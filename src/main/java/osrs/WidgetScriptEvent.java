/*
 * Carries the data for one widget script run: arguments, source and target widgets, op, opbase,
 * mouse position and typed key. The ScriptEvent interface methods forward to internal getters and
 * setters. The fluent setters return this for chaining, and run passes the event to
 * client.runScriptEvent. Static helpers take an OutgoingPacket from a pool, load a ScriptState
 * through an LRU cache, and test op codes.
 */
package osrs;

import net.runelite.api.ScriptEvent;
import net.runelite.api.widgets.Widget;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dc")
public class WidgetScriptEvent extends HashNode implements ScriptEvent {
	@ObfuscatedName("ab")
	Object[] arguments;
	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "Lnq;"
	)
	osrs.Widget source;
	@ObfuscatedName("ad")
	@ObfuscatedGetter(
		intValue = -1743540071
	)
	int typedKeyChar;
	@ObfuscatedName("ae")
	@ObfuscatedGetter(
		intValue = -162629715
	)
	int typedKeyCode;
	@ObfuscatedName("aj")
	@ObfuscatedGetter(
		intValue = 1664867553
	)
	int flags = 76;
	@ObfuscatedName("al")
	@ObfuscatedGetter(
		intValue = 1820002501
	)
	int intParam;
	@ObfuscatedName("am")
	@ObfuscatedGetter(
		intValue = 1229255521
	)
	int intParam2;
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "Lnq;"
	)
	osrs.Widget target;
	@ObfuscatedName("ao")
	@ObfuscatedGetter(
		intValue = 1844900263
	)
	int op;
	@ObfuscatedName("aq")
	String opbase;
	@ObfuscatedName("au")
	@ObfuscatedGetter(
		intValue = 545550301
	)
	int mouseX;
	@ObfuscatedName("ax")
	@ObfuscatedGetter(
		intValue = 1691233405
	)
	int mouseY;
	@ObfuscatedName("ay")
	boolean consumed;

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "([Ljava/lang/Object;I)V",
		garbageValue = "892827562"
	)
	public void setArguments(Object[] arguments, int unused) {
		// Stores the caller's array itself, so later changes to that array show up in the event.
		this.arguments = arguments;
	}

	@ObfuscatedName("ak")
	@ObfuscatedSignature(
		signature = "(Lnet/runelite/api/widgets/Widget;)Ldc;"
	)
	public WidgetScriptEvent setTargetWidget(Widget widget) {
		// The cast needs an osrs.Widget; any other Widget implementation throws
		// ClassCastException.
		this.target = (osrs.Widget)widget;
		return this;
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(Lnq;I)V"
	)
	public void setTargetNode(osrs.Widget widget, int unused) {
		this.target = widget;
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(IB)V",
		garbageValue = "1"
	)
	public void setFlags(int flags, byte unused) {
		this.flags = flags;
	}

	@ObfuscatedName("hu")
	@ObfuscatedSignature(
		signature = "()Lnq;"
	)
	public osrs.Widget getSourceNode() {
		return this.source;
	}

	@ObfuscatedName("hy")
	@ObfuscatedSignature(
		signature = "(Lnet/runelite/api/widgets/Widget;)Ldc;"
	)
	public WidgetScriptEvent setSourceWidget(Widget widget) {
		// Same cast rule as setTargetWidget.
		this.source = (osrs.Widget)widget;
		return this;
	}

	@ObfuscatedName("ij")
	@ObfuscatedSignature(
		signature = "()Lnq;"
	)
	public osrs.Widget getTargetNode() {
		return this.target;
	}

	@ObfuscatedName("og")
	@ObfuscatedSignature(
		signature = "(I)Ldc;"
	)
	public WidgetScriptEvent setOpValue(int op) {
		this.op = op;
		return this;
	}

	@Override
	public Object[] getArguments() {
		return this.arguments;
	}

	@Override
	public ScriptEvent setTarget(Widget widget) {
		return this.setTargetWidget(widget);
	}

	@Override
	public int getMouseY() {
		return this.mouseY;
	}

	@Override
	public int getTypedKeyCode() {
		return this.typedKeyCode;
	}

	@Override
	public Widget getSource() {
		return this.getSourceNode();
	}

	@Override
	public int getTypedKeyChar() {
		return this.typedKeyChar;
	}

	@Override
	public int getMouseX() {
		return this.mouseX;
	}

	@Override
	public ScriptEvent setOp(int op) {
		return this.setOpValue(op);
	}

	@Override
	public String getOpbase() {
		return this.opbase;
	}

	@Override
	public void run() {
		// Passes the event itself, with whatever fields are set at that moment.
		client.runScriptEvent(this);
	}

	@Override
	public Widget getTarget() {
		return this.getTargetNode();
	}

	@Override
	public int getOp() {
		return this.op;
	}

	@Override
	public ScriptEvent setSource(Widget widget) {
		return this.setSourceWidget(widget);
	}

	@ObfuscatedName("sj")
	public void setArgumentArray(Object[] arguments) {
		this.arguments = arguments;
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(I)Lmf;",
		garbageValue = "-515175020"
	)
	public static OutgoingPacket takeFromPool(int unused) {
		// The pool works as a stack: pooledCount counts filled slots and drops before indexing, so
		// with 3 pooled packets pool[2] is returned and the count becomes 2. An empty pool yields
		// a new packet.
		return OutgoingPacket.pooledCount == 0 ? new OutgoingPacket() : OutgoingPacket.pool[--OutgoingPacket.pooledCount];
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(II)Ldp;",
		garbageValue = "-108749554"
	)
	static ScriptState loadDefinition(int id, int unused) {
		ScriptState script = (ScriptState)LruCache.get(ScriptState.scriptCache, id);
		if (script != null) {
			return script;
		} else {
			byte[] data = RestThreadFactory.resourceIndex.getFile(id, 0, 1735214405);
			// Missing data returns null and caches nothing, so a later call reads the index again.
			if (data == null) {
				return null;
			} else {
				script = ScriptState.decode(data, -1651235539);
				// Cached under id so the next request for it skips decoding.
				ScriptState.scriptCache.put(script, id);
				return script;
			}
		}
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(II)Z",
		garbageValue = "2146639812"
	)
	static final boolean isCustomOp(int op, int unused) {
		return op == 1002 || op == 1003 || op == 1004;
	}

	@ObfuscatedName("se")
	@ObfuscatedSignature(
		signature = "(Ldc;Lnq;I)V"
	)
	public static void setEventSource(WidgetScriptEvent event, osrs.Widget src, int unused) {
		if (event == null) {
			event.setTargetNode(src, unused);
		}

		// Sets the field directly, without the cast that setSourceWidget performs.
		event.source = src;
	}
}
