/*
 * Holds an id and an array of AnimationPart entries decoded from one Buffer, links each part to
 * its parent, and renders the parts into a ModelLoader. It also loads SequenceDefinition entries
 * through a shared LRU cache. The constructor decodes all parts in stream order and only then
 * resolves parent links. Rendering walks the parts in array order and can filter them with a
 * boolean mask.
 */
package osrs;

import net.runelite.api.events.PostAnimation;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("hh")
public class SequenceLoader {
	@ObfuscatedName("an")
	@ObfuscatedGetter(
			intValue = 1285680583
	)
	int id;
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
			signature = "[Lfm;"
	)
	AnimationPart[] frames;

	@ObfuscatedSignature(
			signature = "(Lvg;I)V"
	)
	SequenceLoader(Buffer buffer, int count) {
		this.frames = new AnimationPart[count];
		// The id is read before any part because every part is decoded with it, reading onward
		// from the same buffer position.
		this.id = Buffer.readId(buffer, -1429221195);

		for(int i = 0; i < this.frames.length; ++i) {
			AnimationPart part = new AnimationPart(this.id, buffer, false);
			this.frames[i] = part;
		}

		// Must run after all parts exist, since a parent index may point at a later entry.
		this.linkParents(191295212);
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
			signature = "(I)V",
			garbageValue = "191295212"
	)
	void linkParents(int garbage) {
		AnimationPart[] parts = this.frames;

		for(int i = 0; i < parts.length; ++i) {
			AnimationPart part = parts[i];
			// A negative parentIndex means no parent, and the parent field is left unchanged.
			if(part.parentIndex >= 0) {
				part.parent = this.frames[part.parentIndex];
			}
		}

	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
			signature = "(II)Lfm;",
			garbageValue = "-1997282138"
	)
	AnimationPart getFrame(int index, int garbage) {
		// Indices at or past the count give null, while a negative index throws
		// ArrayIndexOutOfBoundsException.
		return index >= this.getCount(231608461)?null:this.frames[index];
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
			signature = "(Lfq;I[ZZB)V",
			garbageValue = "103"
	)
	void renderFrames(ModelLoader model, int frame, boolean[] mask, boolean include, byte garbage) {
		int limit = model.getLimit(955526801);
		int index = 0;
		AnimationPart[] parts = this.getFrames(-264069258);

		for(int i = 0; i < parts.length; ++i) {
			AnimationPart part = parts[i];
			// With no mask every part renders. Otherwise a part renders only when its mask entry
			// equals include, so the mask needs an entry for each part.
			if(mask == null || include == mask[index]) {
				model.renderPart(frame, part, index, limit, (byte)8);
			}

			++index;
		}

	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(
			signature = "(I)[Lfm;",
			garbageValue = "-264069258"
	)
	AnimationPart[] getFrames(int garbage) {
		return this.frames;
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(
			signature = "(Lfq;II)V",
			garbageValue = "-1504688689"
	)
	void renderAll(ModelLoader model, int frame, int garbage) {
		this.renderFrames(model, frame, (boolean[])null, false, (byte)50);
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
			signature = "(I)I",
			garbageValue = "231608461"
	)
	public int getCount(int garbage) {
		return this.frames.length;
	}

	@ObfuscatedName("di")
	public int getSize() {
		return this.getCount(231608461);
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
			signature = "(IB)Lkr;",
			garbageValue = "-118"
	)
	public static SequenceDefinition loadAnimation(int id, byte garbage) {
		SequenceDefinition definition;
		// Lookup, decode and insert all happen under one lock, so concurrent callers for the same
		// id get the same definition.
		synchronized(SequenceDefinition.sharedCache) {
			SequenceDefinition loaded = (SequenceDefinition)LruCache.get(SequenceDefinition.sharedCache, id);
			if(loaded != null) {
				definition = loaded;
			} else {
				// Missing data still yields a definition with defaults applied, and it is cached
				// like a decoded one.
				byte[] data = ArchiveLoader.loader.getFile(12, id, -1666229410);
				loaded = new SequenceDefinition();
				if(data != null) {
					SequenceDefinition.decodeStatic(loaded, new Buffer(data), -1796368004);
				}

				loaded.initDefaults((byte) 8);
				SequenceDefinition.sharedCache.put(loaded, id);
				definition = loaded;
			}

			// Because animationId is set before the event is posted, later lookups of the same
			// cached definition skip this block unless id itself is -1.
			if(definition.animationId == -1) {
				definition.animationId = id;
				Client.client.getCallbacks().post(new PostAnimation(definition));
			}
		}

		return definition;
	}

}
