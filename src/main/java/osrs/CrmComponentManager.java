/*
 * Keeps a map of CRM cards keyed by their location string, filled from the "crmcomponents" array
 * of a sync JSON object. A sync clears the map and checks that two timestamps are present. It then
 * keeps only entries whose game is "osrs", that are not removed and whose platform is not
 * "mobile", "android" or "ios". Each kept entry is parsed into a ParentHolder and stored only if
 * it ended up with components. The map is then rebuilt in ascending priority order. The class also
 * holds static helpers for sorting world entries, clamping a width, replacing the callback list
 * and rendering player markers.
 */
package osrs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ObfuscatedName("iw")
public class CrmComponentManager {
	/**
	 * Shared instance used by callers that do not build their own manager.
	 */
	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "Liw;")
	static final CrmComponentManager INSTANCE = new CrmComponentManager();

	@ObfuscatedName("cw")
	@ObfuscatedGetter(intValue = -1554786987)
	static int loadCount = 0;

	/**
	 * Set to the game argument at the start of every sync and passed on to each card's parse call.
	 */
	@ObfuscatedName("an")
	@ObfuscatedGetter(intValue = -1275250821)
	int lastSyncVersion = 0;
	/**
	 * Starts as a HashMap, but after each completed load it is replaced by the LinkedHashMap from
	 * sortCardsByPriority, so iteration then follows priority.
	 */
	@ObfuscatedName("ay")
	Map cards = new HashMap();

	CrmComponentManager() {
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(Lorg/json/JSONObject;ILex;I)V")
	void parseSync(JSONObject schemaData, int game, CharMapper platform, int dummy) {
		// Clearing comes first, so a sync that fails on the timestamp check leaves the manager
		// with no cards rather than the previous set.
		this.cards.clear();

		try {
			this.lastSyncVersion = game;
			// The two values are read only to require that both keys exist as numbers; if either
			// is absent, getLong throws and the method returns with an empty map.
			schemaData.getLong("lastfullsyncat");
			schemaData.getLong("lastcardupdatedat");
		} catch (Exception e) {
			return;
		}

		// A missing array or an exception thrown while loading is swallowed, so any cards stored
		// before the failure stay in the map, unsorted.
		try {
			JSONArray facetsArray = schemaData.getJSONArray("crmcomponents");
			applyCards(this, facetsArray, this.lastSyncVersion, platform, (byte) 0);
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Bubble-sorts the map entries by ParentHolder.getPriority, ascending, and copies them into an
	 * insertion-ordered map. For priorities [3,1,2], the first pass swaps to [1,3,2] and then to
	 * [1,2,3], and the second pass makes no swap and ends the loop. Equal priorities are never
	 * swapped, so ties keep the order they had in the source map.
	 */
	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(B)Ljava/util/Map;", garbageValue = "2")
	Map sortCardsByPriority(byte dummy) {
		Map result = new LinkedHashMap();
		ArrayList entryList = new ArrayList();
		entryList.addAll(this.cards.entrySet());
		boolean changed = false;

		// The flag is true when a full pass made no swap; any swap resets it to false and forces
		// another pass.
		while (!changed) {
			changed = true;

			for (int i = 0; i < entryList.size() - 1; ++i) {
				ParentHolder current = (ParentHolder) ((Map.Entry) entryList.get(i)).getValue();
				ParentHolder next = (ParentHolder) ((Map.Entry) entryList.get(i + 1)).getValue();
				int currentPriority = ParentHolder.getPriority(current, 1766663554);
				int nextPriority = ParentHolder.getPriority(next, 1744792836);
				if (currentPriority > nextPriority) {
					changed = false;
					Map.Entry temp = (Map.Entry) entryList.get(i);
					entryList.set(i, entryList.get(i + 1));
					entryList.set(i + 1, temp);
				}
			}
		}

		Iterator iterator = entryList.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			result.put(entry.getKey(), entry.getValue());
		}

		return result;
	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "(Ljava/lang/String;I)Lii;", garbageValue = "495469634")
	ParentHolder getCard(String location, int dummy) {
		return (ParentHolder) this.cards.get(location);
	}

	/**
	 * Quicksorts SceneObjectSpawner.entries in place over the inclusive range start..end. The
	 * middle element is the pivot and is parked at end while the rest is partitioned. Each
	 * comparison uses the primary key, negated when primaryDesc is set. On a tie it falls back to
	 * the secondary key, again negated when secondaryDesc is set, unless secondaryKey is -1, which
	 * makes the entries count as equal.
	 */
	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "(IIIZIZI)V", garbageValue = "-339125798")
	static void sortRange(int start, int end, int primaryKey, boolean primaryDesc, int secondaryKey, boolean secondaryDesc, int dummy) {
		// Ranges of one element, and empty ranges from recursing past either edge of the pivot,
		// end the recursion.
		if (start < end) {
			int mid = (start + end) / 2;
			int storeIdx = start;
			WorldEntry pivot = SceneObjectSpawner.entries[mid];
			SceneObjectSpawner.entries[mid] = SceneObjectSpawner.entries[end];
			SceneObjectSpawner.entries[end] = pivot;

			for (int i = start; i < end; ++i) {
				WorldEntry entry = SceneObjectSpawner.entries[i];
				int comp = SkeletonRegistry.compareEntries(entry, pivot, primaryKey, primaryDesc, 1373258559);
				int result;
				if (comp != 0) {
					if (primaryDesc) {
						result = -comp;
					} else {
						result = comp;
					}
				} else if (secondaryKey == -1) {
					result = 0;
				} else {
					comp = SkeletonRegistry.compareEntries(entry, pivot, secondaryKey, secondaryDesc, 2109476586);
					if (secondaryDesc) {
						result = -comp;
					} else {
						result = comp;
					}
				}

				// Entries that compare less than or equal to the pivot are swapped down to
				// storeIdx, so everything before storeIdx belongs on the pivot's left.
				if (result <= 0) {
					WorldEntry temp = SceneObjectSpawner.entries[i];
					SceneObjectSpawner.entries[i] = SceneObjectSpawner.entries[storeIdx];
					SceneObjectSpawner.entries[storeIdx++] = temp;
				}
			}

			// Moves the element at storeIdx to the end and puts the pivot in its final slot
			// between the two partitions.
			SceneObjectSpawner.entries[end] = SceneObjectSpawner.entries[storeIdx];
			SceneObjectSpawner.entries[storeIdx] = pivot;
			sortRange(start, storeIdx - 1, primaryKey, primaryDesc, secondaryKey, secondaryDesc, 437028901);
			sortRange(storeIdx + 1, end, primaryKey, primaryDesc, secondaryKey, secondaryDesc, 659932345);
		}

	}

	@ObfuscatedName("ce")
	@ObfuscatedSignature(signature = "(Liw;Lorg/json/JSONObject;ILex;I)V", garbageValue = "226692602")
	public static void applySync(CrmComponentManager component, JSONObject schemaData, int game, CharMapper platform, int dummy) {
		if (component == null) {
			component.parseSync(schemaData, game, platform, game);
		}

		component.cards.clear();

		try {
			component.lastSyncVersion = game;
			schemaData.getLong("lastfullsyncat");
			schemaData.getLong("lastcardupdatedat");
		} catch (Exception e) {
			return;
		}

		try {
			JSONArray facetsArray = schemaData.getJSONArray("crmcomponents");
			applyCards(component, facetsArray, component.lastSyncVersion, platform, (byte) 0);
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Clamps to the range 128..383: 100 gives 128, 500 gives 383, and 200 is returned unchanged.
	 */
	@ObfuscatedName("ii")
	@ObfuscatedSignature(signature = "(II)I", garbageValue = "1404113903")
	static final int clampWidth(int width, int dummy) {
		return Math.min(Math.max(width, 128), 383);
	}

	/**
	 * Static counterpart of loadCards that writes into the given manager's map. A JSON error while
	 * reading an entry's fields propagates to the caller.
	 */
	@ObfuscatedName("is")
	@ObfuscatedSignature(signature = "(Liw;Lorg/json/JSONArray;ILex;B)V")
	public static void applyCards(CrmComponentManager component, JSONArray facetsArray, int game, CharMapper platform, byte stop) throws JSONException {
		if (component == null) {
			component.loadCards(facetsArray, game, platform, stop);
		}

		if (facetsArray != null) {
			for (int i = 0; i < facetsArray.length(); ++i) {
				// A nonzero stop value returns at the first entry, before any filtering or
				// sorting.
				if (stop != 0) {
					return;
				}

				JSONObject facetObject = facetsArray.getJSONObject(i);
				String gameStr = facetObject.getString("game");
				if (!"osrs".equals(gameStr)) {
					if (stop != 0) {
						return;
					}
				} else {
					boolean isDeleted = facetObject.getBoolean("removed");
					if (!isDeleted) {
						String platformStr = facetObject.getString("platform");
						if ("mobile".equals(platformStr)) {
							if (stop != 0) {
								return;
							}
						} else if ("android".equals(platformStr) || "ios".equals(platformStr)) {
							if (stop != 0) {
								return;
							}
						} else {
							// A parse failure is ignored. The card is then kept only if components
							// were added before the failure, and a later entry with the same
							// location replaces an earlier one.
							ParentHolder card = new ParentHolder();

							try {
								card.parse(facetObject, game, platform, 1019283736);
							} catch (Exception e) {
								;
							}

							if (!card.components.isEmpty()) {
								String location = facetObject.getString("location");
								component.cards.put(location, card);
							}
						}
					}
				}
			}

			// The map is sorted only after every entry has been processed; an early return or
			// exception skips this step.
			component.cards = component.sortCardsByPriority((byte) 2);
			SubIndexOffsets.currentTimeMillis(-1920466385);
		}

	}

	@ObfuscatedName("aq")
	@ObfuscatedSignature(signature = "(Ljava/util/ArrayList;IIIIB)V", garbageValue = "85")
	public static void updateDisplayList(ArrayList list, int canvasX, int canvasY, int canvasWidth, int canvasHeight, byte dummy) {
		// The callback list is replaced before the layout is applied, so the layout runs against
		// the new contents.
		CallbackRegistry.callbacks.clear();
		CallbackRegistry.callbacks.addAll(list);
		DisplayLayout.apply(canvasX, canvasY, canvasWidth, canvasHeight, (byte) 10);
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "(Lorg/json/JSONArray;ILex;B)V")
	void loadCards(JSONArray facetsArray, int game, CharMapper platform, byte stop) {
		if (facetsArray != null) {
			for (int i = 0; i < facetsArray.length(); ++i) {
				if (stop != 0) {
					return;
				}

				JSONObject facetObject = facetsArray.getJSONObject(i);
				String gameStr = facetObject.getString("game");
				if (!"osrs".equals(gameStr)) {
					if (stop != 0) {
						return;
					}
				} else {
					boolean isDeleted = facetObject.getBoolean("removed");
					if (!isDeleted) {
						String platformStr = facetObject.getString("platform");
						if ("mobile".equals(platformStr)) {
							if (stop != 0) {
								return;
							}
						} else if ("android".equals(platformStr) || "ios".equals(platformStr)) {
							if (stop != 0) {
								return;
							}
						} else {
							ParentHolder card = new ParentHolder();

							try {
								card.parse(facetObject, game, platform, 1019283736);
							} catch (Exception e) {
								;
							}

							if (!card.components.isEmpty()) {
								String location = facetObject.getString("location");
								this.cards.put(location, card);
							}
						}
					}
				}
			}

			this.cards = this.sortCardsByPriority((byte) 2);
			SubIndexOffsets.currentTimeMillis(-1920466385);
		}

	}

	@ObfuscatedName("pc")
	@ObfuscatedSignature(signature = "(B)V", garbageValue = "-6")
	static void drawMarkers(byte dummy) {
		// Does nothing unless AnimationPlayer.player exists; otherwise it records the current
		// cycle and clears the player before drawing.
		if (AnimationPlayer.player != null) {
			client.lastCycle = client.cycle;
			AnimationPlayer.player.clear(-1171719607);

			for (int i = 0; i < GameEngine.scene.playerSlots.length; ++i) {
				if (GameEngine.scene.playerSlots[i] != null) {
					// Shifting right by 7 divides the fine coordinate by 128 before adding the
					// scene base, so a slot x of 6400 becomes 50 plus baseX.
					int x = (GameEngine.scene.playerSlots[i].x >> 7) + GameEngine.scene.baseX;
					int y = (GameEngine.scene.playerSlots[i].y >> 7) + GameEngine.scene.baseY;
					OverlayRenderer.render(AnimationPlayer.player, x, y, -216887763);
				}
			}

		}
	}
}
