/*
 * Loads instrument patches for every song in CallbackRegistry.pendingSongs, making one pass per
 * isComplete call until every entry counts as done. For each song still pending, a pass fetches
 * patches if none are held and creates an InstrumentSource from sampleIndex and patchData on first
 * need. It then asks the song's player to load against patchIndex; on success the song is marked
 * loaded and its player ready. A player busy with an activeCount above 1, or any exception,
 * records an error and ends the task.
 */
package osrs;

import java.util.Iterator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("rs")
public class LoadSongTask extends Task {

	@ObfuscatedName("aq")
	@ObfuscatedSignature(signature = "Lif;")
	static ValueEvaluator sceneState;
	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "Lob;")
	Archive patchIndex;
	@ObfuscatedName("ac")
	@ObfuscatedSignature(signature = "Lob;")
	Archive sampleIndex;
	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Lob;")
	Archive patchData;

	@ObfuscatedSignature(signature = "(Lrm;Lob;Lob;Lob;)V")
	public LoadSongTask(Task parent, Archive patchIndex, Archive patchData, Archive sampleIndex) {
		super(parent);
		this.patchIndex = patchIndex;
		this.patchData = patchData;
		this.sampleIndex = sampleIndex;
		this.taskName = "LoadSongTask";
	}

	@Override
	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(I)Z", garbageValue = "734274820")
	public boolean isComplete(int check) {
		int loadedCount = 0;

		for (Iterator patchloader = CallbackRegistry.pendingSongs.iterator(); patchloader.hasNext();) {
			ChatMessage2 song = (ChatMessage2) patchloader.next();
			// Runs before the loaded test, so even a loaded song aborts the whole task if its
			// player is busy with an activeCount above 1.
			if (song != null && song.player.activeCount > 1 && song.player.isBusy(841962100)) {
				this.reportError("Attempted to load patches of already loading midiplayer!", (byte) -55);
				return true;
			}

			// Null entries and loaded songs count as done, so later passes skip them.
			if (song == null || song.loaded) {
				++loadedCount;
			} else {
				try {
					// A song lacking a group, file id or group id counts as done without loading,
					// so it cannot hold the task open.
					if (song.songGroup == null || song.fileId == -1 || song.groupId == -1) {
						++loadedCount;
						continue;
					}

					if (song.patches == null) {
						song.patches = MidiLoader.loadSongPatches(song.songGroup, song.fileId, song.groupId);
						// A null result leaves the song uncounted, and the next call tries again.
						if (song.patches == null) {
							continue;
						}
					}

					if (song.instrumentSource == null) {
						song.instrumentSource = new InstrumentSource(this.sampleIndex, this.patchData);
					}

					// If load returns false, the song stays uncounted and is retried next call,
					// reusing the patches and instrumentSource already stored.
					if (song.player.load(song.patches, this.patchIndex, song.instrumentSource, 2038911956)) {
						++loadedCount;
						song.loaded = true;
						song.player.markReady(1615716010);
					}
				} catch (Exception e) {
					ScriptState.reportClientError((String) null, e, (byte) 0);
					this.reportError(e.getMessage(), (byte) -33);
					return true;
				}
			}
		}

		// Done only when every entry counted; an empty pending list finishes on the first call.
		if (loadedCount == CallbackRegistry.pendingSongs.size()) {
			return true;
		} else {
			return false;
		}
	}
}
