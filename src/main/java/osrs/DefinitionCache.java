/*
 * Resolves definitions by key name from an index archive and a data archive, and memoizes them per
 * instance. Both lookup methods walk the key array in order and return cached entries directly.
 * For a miss, they check whether the index holds the key's name, turn the name into a group id and
 * a file id, and have DefinitionLoader build the definition from both archives. Only non-null
 * definitions go into the shared cache map and the returned map, so unmatched keys are absent from
 * the result and are retried on every later call.
 */
package osrs;

import java.util.HashMap;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("tz")
public class DefinitionCache {

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Lob;"
	)
	Archive indexFile;
	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "Lob;"
	)
	Archive dataFile;
	/**
	 * Maps keys to resolved definitions and is filled lazily by both lookup methods. Nothing shown
	 * removes entries, so it grows with each distinct key that resolves.
	 */
	@ObfuscatedName("an")
	HashMap cache;

	@ObfuscatedSignature(
		signature = "(Lob;Lob;)V"
	)
	public DefinitionCache(Archive indexArchive, Archive dataArchive) {
		this.indexFile = indexArchive;
		this.dataFile = dataArchive;
		this.cache = new HashMap();
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "([Lto;B)Ljava/util/HashMap;"
	)
	public HashMap loadAll(CacheKey[] keys, byte dummy) {
		HashMap result = new HashMap();
		CacheKey[] keyArray = keys;

		for (int i = 0; i < keyArray.length; ++i) {
			CacheKey key = keyArray[i];
			// A hit skips the archive lookup entirely, so a definition is built at most once per
			// key for this instance.
			if (this.cache.containsKey(key)) {
				result.put(key, this.cache.get(key));
			} else {
				// The index is read from indexFile and the data from dataFile, as in loadAllFrom.
				Archive index = this.indexFile;
				Archive data = this.dataFile;
				String name = key.name;
				Definition definition;
				// A name the index lacks gives null, which the check below drops. Such keys are
				// neither returned nor cached.
				if (!index.contains(name, "", -582177285)) {
					definition = null;
				} else {
					int groupId = Archive.getGroupId(index, name, (byte) 0);
					// The file is looked up by an empty name within the group just found for the
					// key's name.
					int fileId = index.getFileId(groupId, "", 289172096);
					definition = DefinitionLoader.resolveClickTarget(index, data, groupId, fileId, 789821776);
				}

				if (definition != null) {
					this.cache.put(key, definition);
					result.put(key, definition);
				}
			}
		}

		return result;
	}

	@ObfuscatedName("ne")
	@ObfuscatedSignature(
		signature = "(Ltz;[Lto;B)Ljava/util/HashMap;"
	)
	public static HashMap loadAllFrom(DefinitionCache table, CacheKey[] keys, byte dummy) {
		if (null == table) {
			table.loadAll(keys, dummy);
		}

		HashMap result = new HashMap();
		CacheKey[] keyArray = keys;

		// This is the same per-key path as loadAll, but it reads and writes the archives and cache
		// of the given table.
		for (int i = 0; i < keyArray.length; ++i) {
			CacheKey key = keyArray[i];
			if (table.cache.containsKey(key)) {
				result.put(key, table.cache.get(key));
			} else {
				Archive index = table.indexFile;
				Archive data = table.dataFile;
				String name = key.name;
				Definition definition;
				if (!index.contains(name, "", -582177285)) {
					definition = null;
				} else {
					int groupId = Archive.getGroupId(index, name, (byte) 0);
					int fileId = index.getFileId(groupId, "", 289172096);
					definition = DefinitionLoader.resolveClickTarget(index, data, groupId, fileId, 789821776);
				}

				if (definition != null) {
					table.cache.put(key, definition);
					result.put(key, definition);
				}
			}
		}

		return result;
	}
}
