/*
 * Keeps a short list of timed spans for one health bar definition; starting from empty, inserts
 * never let it grow past four. An insert either updates the span with the same start time or
 * places a new span after the last span that starts at or before it; a full list then drops its
 * head span. Lookups unlink every span whose successor has already started, then return the
 * remaining span while its window is open, unlinking it once expired, so reads change the list.
 * Static helpers also test a date against a cutoff, clear a bit range and check a widget's
 * operator conditions.
 */
package osrs;

import java.util.Calendar;
import java.util.Date;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dz")
public class TimedSpanList extends HashNode {
	@ObfuscatedName("an")
	@ObfuscatedSignature(
			signature = "Ljd;"
	)
	HealthBarDefinition config;
	@ObfuscatedName("au")
	@ObfuscatedSignature(
			signature = "Lpf;"
	)
	LinkedNodeList spans = new LinkedNodeList();

	@ObfuscatedSignature(
			signature = "(Ljd;)V"
	)
	TimedSpanList(HealthBarDefinition config) {
		this.config = config;
	}

	/**
	 * With spans at 10 and 20, inserting 15 places a new span after 10, while inserting 20 only
	 * updates the existing span. A time earlier than every span is appended at the tail, not the
	 * head, and only when fewer than four spans exist.
	 */
	@ObfuscatedName("ab")
	void insertSpan(int time, int value, int nextValue, int delay, int unused) {
		ScriptExecutor previous = null;
		int count = 0;

		// A span with the same start time is updated in place; otherwise previous ends up as the
		// last span that starts at or before time.
		for(ScriptExecutor span = (ScriptExecutor)this.spans.first(); span != null; span = (ScriptExecutor)this.spans.next()) {
			++count;
			if(span.time == time) {
				span.update(time, value, nextValue, delay, (byte)-33);
				return;
			}

			if(span.time <= time) {
				previous = span;
			}
		}

		// With no such span a new one is appended only while fewer than four exist; otherwise it
		// goes after previous and the head span is dropped to keep four.
		if(previous == null) {
			if(count < 4) {
				this.spans.addLast(new ScriptExecutor(time, value, nextValue, delay));
			}
		} else {
			LinkedNodeList.insertAfter(new ScriptExecutor(time, value, nextValue, delay), previous);
			if(count >= 4) {
				this.spans.first().unlink();
			}
		}

	}

	@ObfuscatedName("an")
	boolean isEmpty(byte unused) {
		return this.spans.isEmpty();
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
			signature = "(II)Ldu;"
	)
	ScriptExecutor pollSpan(int time, int unused) {
		ScriptExecutor current = (ScriptExecutor)this.spans.first();
		if(current != null && current.time <= time) {
			for(ScriptExecutor next = (ScriptExecutor)this.spans.next(); next != null && next.time <= time; next = (ScriptExecutor)this.spans.next()) {
				current.unlink();
				current = next;
			}

			if(current.time + current.startTime + this.config.padding > time) {
				return current;
			} else {
				current.unlink();
				return null;
			}
		} else {
			return null;
		}
	}

	@ObfuscatedName("cm")
	@ObfuscatedSignature(
			signature = "(I)Ldu;"
	)
	public ScriptExecutor getSpan(int time) {
		return getSpanAt(this, time, 704930333);
	}

	@ObfuscatedName("nh")
	@ObfuscatedSignature(
			signature = "()Ljd;"
	)
	public HealthBarDefinition getConfig() {
		return this.config;
	}

	@ObfuscatedName("xd")
	@ObfuscatedSignature(
			signature = "(Ldz;II)Ldu;",
			garbageValue = "704930333"
	)
	public static ScriptExecutor getSpanAt(TimedSpanList list, int time, int unused) {
		if(list == null) {
			return list.pollSpan(time, time);
		} else {
			ScriptExecutor current = (ScriptExecutor)list.spans.first();
			if(current != null && current.time <= time) {
				for(ScriptExecutor next = (ScriptExecutor)list.spans.next(); next != null && next.time <= time; next = (ScriptExecutor)list.spans.next()) {
					current.unlink();
					current = next;
				}

				if(current.time + current.startTime + list.config.duration > time) {
					return current;
				} else {
					current.unlink();
					return null;
				}
			} else {
				return null;
			}
		}
	}

	@ObfuscatedName("al")
	@ObfuscatedSignature(
			signature = "(Ljava/util/Date;B)Z",
			garbageValue = "117"
	)
	static boolean isBeforeCutoff(Date date, byte unused) {
		// cutoff is midnight of tomorrow's date, 13 years back
		Calendar calendar = Calendar.getInstance();
		calendar.set(1, calendar.get(1) - 13);
		calendar.set(5, calendar.get(5) + 1);
		calendar.set(11, 0);
		calendar.set(12, 0);
		calendar.set(13, 0);
		calendar.set(14, 0);
		Date cutoff = calendar.getTime();
		return date.before(cutoff);
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
			signature = "(IIII)I",
			garbageValue = "1645586642"
	)
	public static int clearBits(int value, int low, int high, int unused) {
		int mask = BitUtil.lowMask(high - low + 1, 925086899) << low;
		return value & ~mask;
	}

	@ObfuscatedName("if")
	@ObfuscatedSignature(
			signature = "(Ldz;IIIII)V",
			garbageValue = "-776005364"
	)
	public static void insertSpanStatic(TimedSpanList list, int time, int value, int nextValue, int delay, int unused) {
		if(list == null) {
			list.insertSpan(time, time, time, time, time);
		} else {
			ScriptExecutor previous = null;
			int count = 0;

			for(ScriptExecutor span = (ScriptExecutor)list.spans.first(); span != null; span = (ScriptExecutor)list.spans.next()) {
				++count;
				if(span.time == time) {
					span.update(time, value, nextValue, delay, (byte)-33);
					return;
				}

				if(span.time <= time) {
					previous = span;
				}
			}

			if(previous == null) {
				if(count < 4) {
					list.spans.addLast(new ScriptExecutor(time, value, nextValue, delay));
				}
			} else {
				LinkedNodeList.insertAfter(new ScriptExecutor(time, value, nextValue, delay), previous);
				if(count >= 4) {
					list.spans.first().unlink();
				}
			}

		}
	}

	@ObfuscatedName("mr")
	@ObfuscatedSignature(
			signature = "(Lnq;I)Z",
			garbageValue = "-1574031166"
	)
	static final boolean matchesParams(Widget widget, int unused) {
		if(widget.operators == null) {
			return false;
		} else {
			for(int i = 0; i < widget.operators.length; ++i) {
				int actual = GroundObjectNode.evaluateOperand(widget, i, -1066442638);
				int expected = widget.operands[i];
				if(widget.operators[i] == 2) {
					if(actual >= expected) {
						return false;
					}
				} else if(widget.operators[i] == 3) {
					if(actual <= expected) {
						return false;
					}
				} else if(widget.operators[i] == 4) {
					if(expected == actual) {
						return false;
					}
				} else if(actual != expected) {
					return false;
				}
			}

			return true;
		}
	}

	@ObfuscatedName("oc")
	@ObfuscatedSignature(
			signature = "(Ldz;B)Z"
	)
	public static boolean isEmptyStatic(TimedSpanList list, byte unused) {
		return list == null?list.isEmpty(unused):list.spans.isEmpty();
	}
}
