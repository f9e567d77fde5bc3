/*
 * Holds one scenery object's definition, decoded from a config buffer, and builds its 3D models on
 * demand. readOpcodes passes each opcode to decodeOpcode until it reads a zero opcode;
 * finalizeDefaults then fills in the derived flags and posts a PostObjectComposition event. Model
 * requests go through getModelCached, getModelUnlit, getModelLit or resolveModel, which look up
 * static LRU caches by a key made from id, type and orientation. On a miss they call buildModel,
 * which loads raw model data from modelIndex while holding the lock on multiModelCache, then
 * applies orientation, recolors, retextures, scaling and rotation. Impostor lookups choose an id
 * from impostorIds or transformIds using a varbit or varp value, and params live in a
 * NodeHashTable whose entries are checked against the param's declared type.
 */
package osrs;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.runelite.api.IterableHashTable;
import net.runelite.api.ObjectComposition;
import net.runelite.api.ParamHolder;
import net.runelite.api.events.PostObjectComposition;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * A scenery definition that also serves as the ObjectComposition and ParamHolder view; most fields
 * start at defaults, and decodeOpcode overwrites them.
 */
@ObfuscatedName("kt")
public class ObjectDefinition extends BaseConfig implements ParamHolder, ObjectComposition {
	@ObfuscatedName("aa")
	@ObfuscatedGetter(intValue = -1605216273)
	public int sizeX = 1;
	/**
	 * Model types, one per entry of modelIds, set together by opcode 1; opcode 5 sets this to
	 * null, which makes buildModel treat the ids as a single type-10 model set.
	 */
	@ObfuscatedName("ad")
	int[] modelTypes;
	@ObfuscatedName("ae")
	@ObfuscatedGetter(intValue = -483889925)
	public int id;
	/**
	 * Colors to replace, matched by index with recolorTo; opcode 40 allocates both arrays with the
	 * same count, and buildModel depends on that.
	 */
	@ObfuscatedName("af")
	short[] recolorFrom;
	@ObfuscatedName("ag")
	@ObfuscatedGetter(intValue = 819912421)
	public int interactType = 2;
	@ObfuscatedName("ah")
	@ObfuscatedGetter(intValue = 1669790819)
	public int sizeY = 1;
	@ObfuscatedName("ai")
	public boolean clipped = false;
	@ObfuscatedName("aj")
	short[] recolorTo;
	@ObfuscatedName("ak")
	boolean hasImpostor = false;
	@ObfuscatedName("al")
	public String name = "null";
	/**
	 * -1 means the model is not fitted to terrain; opcode 21 sets it to 0, and the model getters
	 * then call applyTerrainHeight or applyContour with tileHeights.
	 */
	@ObfuscatedName("ap")
	@ObfuscatedGetter(intValue = -138365223)
	int contourIndex = -1;
	/**
	 * Archive file ids for this object's models; buildModel and the readiness checks use only the
	 * low 16 bits.
	 */
	@ObfuscatedName("aq")
	int[] modelIds;
	@ObfuscatedName("ar")
	@ObfuscatedGetter(intValue = -2107021073)
	public int actionFlags = -1;
	@ObfuscatedName("as")
	short[] textureFrom;
	@ObfuscatedName("at")
	@ObfuscatedGetter(intValue = -13254595)
	public int animationId = -1;
	@ObfuscatedName("av")
	public boolean interactable = true;
	@ObfuscatedName("aw")
	short[] textureTo;
	@ObfuscatedName("az")
	@ObfuscatedGetter(intValue = 885560145)
	public int contrast = 16;
	@ObfuscatedName("ba")
	@ObfuscatedGetter(intValue = -80719137)
	int varPlayerId = -1;
	@ObfuscatedName("bb")
	@ObfuscatedGetter(intValue = 974334681)
	public int ambientSoundVolume = 0;
	@ObfuscatedName("bc")
	@ObfuscatedGetter(intValue = -768833837)
	public int mapIconId = -1;
	@ObfuscatedName("bd")
	public boolean castsShadow = true;
	@ObfuscatedName("be")
	@ObfuscatedGetter(intValue = -1546543647)
	int varbitId = -1;
	@ObfuscatedName("bf")
	public boolean fixedSize = false;
	@ObfuscatedName("bg")
	int modelOffsetX = 0;
	@ObfuscatedName("bh")
	int scaleX = 1920672640;
	@ObfuscatedName("bi")
	public int[] impostorIds;
	@ObfuscatedName("bj")
	public String[] actions = new String[5];
	@ObfuscatedName("bk")
	@ObfuscatedGetter(intValue = -91447789)
	public int ambientSoundId = 0;
	@ObfuscatedName("bl")
	public boolean minimapVisible = true;
	@ObfuscatedName("bm")
	boolean mirrored = false;
	@ObfuscatedName("bn")
	@ObfuscatedGetter(intValue = -2037454629)
	public int ambientSoundArg = -1;
	@ObfuscatedName("bo")
	public int mapSceneId = -826118953;
	@ObfuscatedName("bp")
	@ObfuscatedGetter(intValue = 848790897)
	int rotationY = 0;
	@ObfuscatedName("bq")
	boolean occludes = false;
	@ObfuscatedName("br")
	@ObfuscatedGetter(intValue = 1069601253)
	int rotationZ = 0;
	@ObfuscatedName("bs")
	@ObfuscatedGetter(intValue = 907266005)
	public int ambientSoundMaxDist = 0;
	@ObfuscatedName("bt")
	@ObfuscatedGetter(intValue = 36905727)
	public int contouredGround = -1;
	@ObfuscatedName("bu")
	@ObfuscatedGetter(intValue = -229744341)
	int rotationX = 0;
	@ObfuscatedName("bv")
	@ObfuscatedGetter(intValue = 244394303)
	int scaleZ = 128;
	@ObfuscatedName("bw")
	@ObfuscatedGetter(intValue = -1380790185)
	public int ambientSoundRate = 0;
	@ObfuscatedName("bx")
	@ObfuscatedGetter(intValue = 1055305427)
	int scaleY = 128;
	@ObfuscatedName("by")
	public int[] transformIds;
	@ObfuscatedName("bz")
	int modelOffsetY = 0;
	@ObfuscatedName("cu")
	@ObfuscatedSignature(signature = "Lud;")
	NodeHashTable params;
	@ObfuscatedName("cx")
	public boolean ignoreClipping = false;

	/**
	 * Scratch array that buildModel fills with the parts of a multi-model definition before
	 * merging them; it is shared by all instances and only touched while the multiModelCache lock
	 * is held.
	 */
	@ObfuscatedName("ac")
	@ObfuscatedSignature(signature = "[Lgm;")
	static ModelData[] multiModels = new ModelData[4];

	/**
	 * When false, a second model list opcode (1 or 5) is skipped once modelIds has been set, so
	 * the first list read is kept.
	 */
	@ObfuscatedName("ab")
	static boolean lowMemory = false;
	@ObfuscatedName("am")
	@ObfuscatedSignature(signature = "Lms;")
	public static LruCache litModelCache = new LruCache(30);
	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "Lob;")
	static Archive modelIndex;

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "Lms;")
	public static LruCache modelCache = new LruCache(30);

	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "Lms;")
	public static LruCache largeModelCache = new LruCache(4096);

	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "Lms;")
	public static LruCache multiModelCache = new LruCache(500);

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Lob;")
	static Archive configIndex;

	@ObfuscatedName("qp")
	@ObfuscatedSignature(signature = "Ler;")
	static VarStore cacheFiles;

	static {
		// Raises the lit model cache above the capacity of 30 it was constructed with.
		litModelCache.setCapacity(256);
	}

	ObjectDefinition() {
	}

	@ObfuscatedName("ac")
	@ObfuscatedSignature(signature = "(II[[IIIIB)Lhs;", garbageValue = "47")
	public final ModelUnlit getModelCached(int type, int orientation, int[][] tileHeights, int x, int y, int z, byte unused) {
		long key;
		if (this.modelTypes == null) {
			// Untyped definitions leave type out of the key. For example, id 5 with orientation 2
			// gives 2 + 5120 = 5122.
			key = orientation + (this.id << 10);
		} else {
			// Type occupies the bits above orientation. For example, id 5, type 10, orientation 2
			// gives 2 + 80 + 5120 = 5202.
			key = orientation + (type << 3) + (this.id << 10);
		}

		Object model = (ModelUnlit)LruCache.get(modelCache, key);
		if (model == null) {
			// On a cache miss the model is built from scratch; if buildModel cannot load it (type
			// not present or file missing), null is passed straight back.
			ModelData modelData = this.buildModel(type, orientation, (byte)5);
			if (modelData == null) {
				return null;
			}

			if (!this.hasImpostor) {
				model = ModelData.applyLighting(modelData, this.modelOffsetX * -356279439 + 64, this.modelOffsetY * -619163633 + 768, -50, -10, -50);
			} else {
				// With hasImpostor set, the model stays as ModelData: the offsets are stored in
				// its fields and normals are computed, so lighting is not baked into the cached
				// entry.
				modelData.scaleX = (short)(this.modelOffsetX * -356279439 + 64);
				modelData.scaleZ = (short)(this.modelOffsetY * -619163633 + 768);
				modelData.computeNormals();
				model = modelData;
			}

			modelCache.put((BaseConfig)model, key);
		}

		if (this.hasImpostor) {
			// The cached entry is ModelData in this mode, so it is converted on every call,
			// whether or not it came from the cache.
			model = ((ModelData)model).toModelUnlit();
		}

		// Terrain fitting runs after the cache step because it depends on tileHeights and
		// position, which the cache key does not include.
		if (this.contourIndex >= 0) {
			if (model instanceof Model) {
				model = ((Model)model).applyTerrainHeight(tileHeights, x, y, z, true, this.contourIndex);
			} else if (model instanceof ModelData) {
				model = ((ModelData)model).applyContour(tileHeights, x, y, z, true, this.contourIndex);
			}
		}

		return (ModelUnlit)model;
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(signature = "(II[[IIIILkr;II)Lhr;")
	public final Model getModelLit(int type, int orientation, int[][] tileHeights, int x, int y, int z, SequenceDefinition sequence, int frame, int unused) {
		long key;
		if (this.modelIds == null) {
			key = (this.mapSceneId * -483889925 << 10) + orientation;
		} else {
			key = orientation + (type << 3) + (this.id << 10);
		}

		Model model = (Model)LruCache.get(litModelCache, key);
		if (model == null) {
			ModelData modelData = this.buildModel(type, orientation, (byte)109);
			if (modelData == null) {
				return null;
			}

			model = ModelData.applyLighting(modelData, this.scaleY * -1374680533 + 64, this.varbitId * 1673874415 + 768, -50, -10, -50);
			litModelCache.put(model, key);
		}

		if (sequence == null && this.rotationX * -230777333 == -1) {
			return model;
		} else {
			if (sequence != null) {
				model = sequence.applyTransformWithMode(model, frame, orientation, -1759663007);
			} else {
				model = model.duplicateModel(true);
			}

			if (this.modelOffsetY * -138365223 >= 0) {
				model = model.applyTerrainHeight(tileHeights, x, y, z, false, this.scaleZ * -1504394777);
			}

			return model;
		}
	}

	@ObfuscatedName("ae")
	@ObfuscatedSignature(signature = "(II[[IIIII)Lhr;", garbageValue = "1889550891")
	public final Model getModelUnlit(int type, int orientation, int[][] tileHeights, int x, int y, int z, int unused) {
		long key;
		if (this.modelTypes == null) {
			key = orientation + (this.id << 10);
		} else {
			key = orientation + (type << 3) + (this.id << 10);
		}

		Model model = (Model)LruCache.get(litModelCache, key);
		if (model == null) {
			ModelData modelData = this.buildModel(type, orientation, (byte)119);
			if (modelData == null) {
				return null;
			}

			model = ModelData.applyLighting(modelData, this.modelOffsetX * -356279439 + 64, this.modelOffsetY * -619163633 + 768, -50, -10, -50);
			litModelCache.put(model, key);
		}

		// Fits the cached lit model to terrain on each call. The flag passed is true here, while
		// resolveModel passes false.
		if (this.contourIndex >= 0) {
			model = model.applyTerrainHeight(tileHeights, x, y, z, true, this.contourIndex);
		}

		return model;
	}

	@ObfuscatedName("aj")
	@ObfuscatedSignature(signature = "(III)I", garbageValue = "1580354674")
	public int getIntParam(int key, int defaultValue, int unused) {
		NodeHashTable params = this.params;
		int value;
		if (params == null) {
			value = defaultValue;
		} else {
			IntParam intParam = (IntParam)NodeHashTable.findNode(params, key);
			if (intParam == null) {
				value = defaultValue;
			} else {
				value = intParam.value;
			}
		}

		return value;
	}

	@ObfuscatedName("al")
	@ObfuscatedSignature(signature = "(I)Lkt;")
	public final ObjectDefinition getImpostorInstance(int unused) {
		int index = -1;
		if (this.scaleZ * -406499105 != -1) {
			index = ParamDecoder.getVarbitValue(this.rotationX * -1280147677, -1227667488);
		} else if (this.modelOffsetX * -80719137 != -1) {
			index = BitMaskTables.workArrayB[this.scaleX * -80719137];
		}

		int impostorId;
		if (index >= 0 && index < this.transformIds.length - 1) {
			impostorId = this.transformIds[index];
		} else {
			impostorId = this.transformIds[this.transformIds.length - 1];
		}

		return impostorId != -1 ? ObjectDefinitionLoader.getDefinition(impostorId, 1769614231) : null;
	}

	@ObfuscatedName("am")
	@ObfuscatedSignature(signature = "(I)Z", garbageValue = "324905479")
	public final boolean areModelsReady(int unused) {
		if (this.modelIds == null) {
			return true;
		} else {
			boolean ready = true;

			for (int i = 0; i < this.modelIds.length; ++i) {
				ready &= modelIndex.isFileReady(this.modelIds[i] & '\uffff', 0, (byte)81);
			}

			return ready;
		}
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(B)V", garbageValue = "4")
	void finalizeDefaults(byte unused) {
		if (this.actionFlags == -1) {
			this.actionFlags = 0;
			// Objects with models count as interactive when their models are untyped or their
			// first type is 10; any non-null action also sets the flag.
			if (this.modelIds != null && (this.modelTypes == null || this.modelTypes[0] == 10)) {
				this.actionFlags = 1;
			}

			for (int i = 0; i < 5; ++i) {
				if (this.actions[i] != null) {
					this.actionFlags = 1;
				}
			}
		}

		if (this.contouredGround == -1) {
			this.contouredGround = this.interactType != 0 ? 1 : 0;
		}

		this.firePostObjectComposition();
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "(IB)Z", garbageValue = "80")
	public final boolean areModelsReadyFor(int type, byte unused) {
		if (this.modelTypes != null) {
			for (int i = 0; i < this.modelTypes.length; ++i) {
				if (this.modelTypes[i] == type) {
					return modelIndex.isFileReady(this.modelIds[i] & '\uffff', 0, (byte)116);
				}
			}

			return true;
		} else if (this.modelIds == null) {
			return true;
		} else if (type != 10) {
			return true;
		} else {
			boolean ready = true;

			for (int i = 0; i < this.modelIds.length; ++i) {
				ready &= modelIndex.isFileReady(this.modelIds[i] & '\uffff', 0, (byte)62);
			}

			return ready;
		}
	}

	@ObfuscatedName("aq")
	@ObfuscatedSignature(signature = "(IIB)Lgm;", garbageValue = "109")
	final ModelData buildModel(int type, int orientation, byte unused) {
		synchronized (multiModelCache) {
			int modelType = type;
			ObjectDefinition definition = this;
			boolean ready = true;
			ModelData model = null;
			if (this.modelTypes != null) {
				int index = -1;
				int key;
				// Finds the first model whose type matches; if none matches, the definition has no
				// model for this type and null is returned.
				for (key = 0; definition.modelTypes.length > key; ++key) {
					if (modelType == definition.modelTypes[key]) {
						index = key;
						break;
					}
				}

				if (index == -1) {
					return null;
				}

				key = definition.modelIds[index];
				// Orientations 4 to 7 flip the mirroring. For example, model id 1234 with
				// mirroring gives key 66770, which loads file 1234 and mirrors it once before
				// caching.
				boolean mirror = definition.mirrored ^ orientation > 3;
				if (mirror) {
					key += 65536;
				}

				model = (ModelData)LruCache.get(multiModelCache, key);
				if (model == null) {
					model = ModelData.load(modelIndex, key & '\uffff', 0);
					if (model == null) {
						return null;
					}

					if (mirror) {
						ModelData.mirror(model);
					}

					multiModelCache.put(model, key);
				}
			} else {
				// Untyped definitions only supply a type-10 model.
				if (modelType != 10) {
					return null;
				}

				if (definition.modelIds == null) {
					return null;
				}

				boolean mirror = definition.mirrored;
				if (modelType == 2 && orientation > 3) {
					mirror = !mirror;
				}

				int count = definition.modelIds.length;

				// Each part is loaded or fetched from the cache the same way as in the typed path;
				// any missing file makes the whole build return null.
				for (int i = 0; i < count; ++i) {
					int modelId = definition.modelIds[i];
					if (mirror) {
						modelId += 65536;
					}

					model = (ModelData)LruCache.get(multiModelCache, modelId);
					if (model == null) {
						model = ModelData.load(modelIndex, modelId & '\uffff', 0);
						if (model == null) {
							return null;
						}

						if (mirror) {
							ModelData.mirror(model);
						}

						multiModelCache.put(model, modelId);
					}

					if (count > 1) {
						multiModels[i] = model;
					}
				}

				// Several parts are merged into one ModelData; a single part is used directly.
				if (count > 1) {
					model = new ModelData(multiModels, count);
				}
			}

			boolean scaled = definition.scaleX * 1044632439 != 128 || definition.scaleY != 128 || definition.scaleZ != 128;
			boolean rotated = definition.rotationX != 0 || definition.rotationY != 0 || definition.rotationZ != 0;
			// Works on a new ModelData built from the loaded or merged model. Each boolean
			// argument is true when the matching data (geometry, colors, textures) is not altered
			// by the steps below.
			ModelData built = new ModelData(model, orientation == 0 && !scaled && !rotated, definition.recolorFrom == null, definition.textureFrom == null, true);
			// Type 4 at orientations 4 to 7 gets an extra scale and a 45-degree rotation before
			// the quarter turn.
			if (modelType == 4 && orientation > 3) {
				built.scale(256);
				built.rotate(45, 0, -45);
			}

			// Low two bits give the quarter turn. For example, orientation 6 gives 2, so the model
			// is rotated 180 degrees.
			int rotation = orientation & 3;
			if (rotation == 1) {
				built.rotate90();
			} else if (rotation == 2) {
				built.rotate180();
			} else if (rotation == 3) {
				built.rotate270();
			}

			if (definition.recolorFrom != null) {
				for (int i = 0; i < definition.recolorFrom.length; ++i) {
					// Applies the pairs in order; recolorTo is indexed with recolorFrom's index,
					// so both arrays must be the same length.
					built.recolor(definition.recolorFrom[i], definition.recolorTo[i]);
				}
			}

			if (definition.textureFrom != null) {
				for (int i = 0; i < definition.textureFrom.length; ++i) {
					built.retexture(definition.textureFrom[i], definition.textureTo[i]);
				}
			}

			// Definition scale and rotation are applied last, after orientation and the recolor
			// and retexture steps.
			if (scaled) {
				built.scale(definition.scaleX * 1044632439, definition.scaleY, definition.scaleZ);
			}

			if (rotated) {
				built.rotate(definition.rotationX, definition.rotationY, definition.rotationZ);
			}

			ModelData result = built;
			return result;
		}
	}

	@ObfuscatedName("as")
	@ObfuscatedSignature(signature = "(ILjava/lang/String;I)Ljava/lang/String;", garbageValue = "-2095376887")
	public String getStringParam(int key, String defaultValue, int unused) {
		return ParamUtil.resolveString(this.params, key, defaultValue, -1391278458);
	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "(Lvg;I)V", garbageValue = "93002290")
	void readOpcodes(Buffer buffer, int unused) {
		while (true) {
			int opcode = Buffer.readSmart(buffer, 212153210);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode, (byte)0);
		}
	}

	@ObfuscatedName("aw")
	@ObfuscatedSignature(signature = "(B)Z", garbageValue = "75")
	public boolean hasRenderableImpostor(byte unused) {
		if (this.impostorIds == null) {
			return this.ambientSoundArg != -1 || this.transformIds != null;
		} else {
			for (int i = 0; i < this.impostorIds.length; ++i) {
				if (this.impostorIds[i] != -1) {
					ObjectDefinition impostor = ObjectDefinitionLoader.getDefinition(this.impostorIds[i], 52175548);
					if (impostor.ambientSoundArg != -1 || impostor.transformIds != null) {
						return true;
					}
				}
			}

			return false;
		}
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "(Lvg;IB)V", garbageValue = "0")
	void decodeOpcode(Buffer buffer, int opcode, byte unused) {
		if (opcode == 1) {
			int count = Buffer.readSmart(buffer, -1468006531);
			if (count > 0) {
				if (this.modelIds != null && !lowMemory) {
					// Skips 3 bytes per entry, keeping the model list already read when lowMemory
					// is false.
					buffer.offset += 3 * count;
				} else {
					this.modelTypes = new int[count];
					this.modelIds = new int[count];

					for (int i = 0; i < count; ++i) {
						this.modelIds[i] = buffer.readUnsignedShort(-1831639101);
						this.modelTypes[i] = Buffer.readSmart(buffer, -2051033386);
					}
				}
			}
		} else if (opcode == 2) {
			this.name = buffer.readString((byte)1);
		} else if (opcode == 5) {
			int count = Buffer.readSmart(buffer, -456170812);
			if (count > 0) {
				if (this.modelIds != null && !lowMemory) {
					// Skips 2 bytes per id, the same rule as opcode 1.
					buffer.offset += count * 2;
				} else {
					this.modelTypes = null;
					this.modelIds = new int[count];

					for (int i = 0; i < count; ++i) {
						this.modelIds[i] = buffer.readUnsignedShort(-2032807439);
					}
				}
			}
		} else if (opcode == 14) {
			this.sizeX = Buffer.readSmart(buffer, 7823711);
		} else if (opcode == 15) {
			this.sizeY = Buffer.readSmart(buffer, 43876411);
		} else if (opcode == 17) {
			this.interactType = 0;
			this.interactable = false;
		} else if (opcode == 18) {
			this.interactable = false;
		} else if (opcode == 19) {
			this.actionFlags = Buffer.readSmart(buffer, -854418488);
		} else if (opcode == 21) {
			this.contourIndex = 0;
		} else if (opcode == 22) {
			this.hasImpostor = true;
		} else if (opcode == 23) {
			this.clipped = true;
		} else if (opcode == 24) {
			this.animationId = buffer.readUnsignedShort(-1938247095);
			if (this.animationId == 65535) {
				this.animationId = -1;
			}
		} else if (opcode == 27) {
			this.interactType = 1;
		} else if (opcode == 28) {
			this.contrast = Buffer.readSmart(buffer, -933119168);
		} else if (opcode == 29) {
			this.modelOffsetX = buffer.readUnsignedByte(1930498200) * 143115665;
		} else if (opcode == 39) {
			this.modelOffsetY = buffer.readUnsignedByte(1855674247) * 2139850071;
		} else if (opcode >= 30 && opcode < 35) {
			// Opcodes 30 to 34 map to action slots 0 to 4.
			this.actions[opcode - 30] = buffer.readString((byte)1);
			if (this.actions[opcode - 30].equalsIgnoreCase("Hidden")) {
				this.actions[opcode - 30] = null;
			}
		} else if (opcode == 40) {
			int count = Buffer.readSmart(buffer, 325560760);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];

			for (int i = 0; i < count; ++i) {
				this.recolorFrom[i] = (short)buffer.readUnsignedShort(-1863499449);
				this.recolorTo[i] = (short)buffer.readUnsignedShort(-1591998094);
			}
		} else if (opcode == 41) {
			int count = Buffer.readSmart(buffer, -1602895885);
			this.textureFrom = new short[count];
			this.textureTo = new short[count];

			for (int i = 0; i < count; ++i) {
				this.textureFrom[i] = (short)buffer.readUnsignedShort(-1635108388);
				this.textureTo[i] = (short)buffer.readUnsignedShort(-2062958120);
			}
		} else if (opcode == 61) {
			// Reads and discards a value to keep the buffer position; opcodes 69 and 81 do the
			// same.
			buffer.readUnsignedShort(-2033639366);
		} else if (opcode == 62) {
			this.mirrored = true;
		} else if (opcode == 64) {
			this.castsShadow = false;
		} else if (opcode == 65) {
			this.scaleX = buffer.readUnsignedShort(-1555013331) * -1998260665;
		} else if (opcode == 66) {
			this.scaleY = buffer.readUnsignedShort(-1870068319);
		} else if (opcode == 67) {
			this.scaleZ = buffer.readUnsignedShort(-1799878408);
		} else if (opcode == 68) {
			this.mapSceneId = buffer.readUnsignedShort(-1746888790) * 826118953;
		} else if (opcode == 69) {
			Buffer.readSmart(buffer, -97768784);
		} else if (opcode == 70) {
			this.rotationX = buffer.readByte((byte)-18);
		} else if (opcode == 71) {
			this.rotationY = buffer.readByte((byte)-29);
		} else if (opcode == 72) {
			this.rotationZ = buffer.readByte((byte)-107);
		} else if (opcode == 73) {
			this.fixedSize = true;
		} else if (opcode == 74) {
			this.occludes = true;
		} else if (opcode == 75) {
			this.contouredGround = Buffer.readSmart(buffer, -482460321);
		} else if (opcode != 77 && opcode != 92) {
			if (opcode == 78) {
				this.ambientSoundArg = buffer.readUnsignedShort(-1873934428);
				this.ambientSoundRate = Buffer.readSmart(buffer, -2137530578);
				this.ambientSoundId = Buffer.readSmart(buffer, -681435465);
			} else if (opcode == 79) {
				this.ambientSoundMaxDist = buffer.readUnsignedShort(-2131665796);
				this.ambientSoundVolume = buffer.readUnsignedShort(-1653628003);
				this.ambientSoundRate = Buffer.readSmart(buffer, -1144166249);
				this.ambientSoundId = Buffer.readSmart(buffer, -409985204);
				int count = Buffer.readSmart(buffer, -1139530610);
				this.transformIds = new int[count];

				for (int i = 0; i < count; ++i) {
					this.transformIds[i] = buffer.readUnsignedShort(-1772178367);
				}
			} else if (opcode == 81) {
				Buffer.readSmart(buffer, -1947653122);
			} else if (opcode == 82) {
				this.mapIconId = buffer.readUnsignedShort(-1707350000);
			} else if (opcode == 89) {
				this.minimapVisible = false;
			} else if (opcode == 90) {
				this.ignoreClipping = true;
			} else if (opcode == 249) {
				// Merges the params into the existing table, if any, so repeated 249 opcodes build
				// one table.
				this.params = ParamDecoder.readParams(buffer, this.params, -1569076235);
			}
		} else {
			this.varbitId = buffer.readUnsignedShort(-1591543178);
			if (this.varbitId == 65535) {
				this.varbitId = -1;
			}

			this.varPlayerId = buffer.readUnsignedShort(-1886088870);
			if (this.varPlayerId == 65535) {
				this.varPlayerId = -1;
			}

			int defaultImpostor = -1;
			if (opcode == 92) {
				defaultImpostor = buffer.readUnsignedShort(-2114009558);
				if (defaultImpostor == 65535) {
					defaultImpostor = -1;
				}
			}

			// The stream holds count + 1 ids, written to slots 0 to count; the extra slot at count
			// + 1 takes the default impostor, which is always -1 for opcode 77. For example, count
			// 2 reads 3 ids and slot 3 gets the default.
			int count = Buffer.readSmart(buffer, -232215417);
			this.impostorIds = new int[count + 2];

			for (int i = 0; i <= count; ++i) {
				this.impostorIds[i] = buffer.readUnsignedShort(-1839303176);
				if (this.impostorIds[i] == 65535) {
					this.impostorIds[i] = -1;
				}
			}

			this.impostorIds[count + 1] = defaultImpostor;
		}

	}

	@ObfuscatedName("ay")
	public int[] getTransformIds() {
		return this.transformIds;
	}

	@ObfuscatedName("br")
	public int getAmbientSoundId() {
		return this.ambientSoundArg;
	}

	@ObfuscatedName("em")
	public int getHeightInTiles() {
		return this.sizeY;
	}

	@ObfuscatedName("ew")
	@ObfuscatedSignature(signature = "()Lkt;")
	public ObjectDefinition getImpostorDefinition() {
		// Delegates to resolveImpostor, which selects from impostorIds using varbitId or
		// varPlayerId.
		return resolveImpostor(this, -890466419);
	}

	@ObfuscatedName("fv")
	@ObfuscatedSignature(signature = "(II[[IIIILkr;I)Lhr;")
	public Model getResolvedModel(int type, int orientation, int[][] tileHeights, int x, int y, int z, SequenceDefinition sequence, int frame) {
		return resolveModel(this, type, orientation, tileHeights, x, y, z, sequence, frame, -1235032849);
	}

	@ObfuscatedName("gt")
	public boolean isReadyToRender() {
		return this.areModelsReady(324905479);
	}

	@ObfuscatedName("hs")
	public void firePostObjectComposition() {
		PostObjectComposition event = new PostObjectComposition(this);
		// Publishes this definition on the client's callback bus so listeners can inspect or
		// change it after decoding.
		Client.client.getCallbacks().post(event);
	}

	@ObfuscatedName("lb")
	@ObfuscatedSignature(signature = "(II[[IIII)Lhs;")
	public ModelUnlit getModel(int type, int orientation, int[][] tileHeights, int x, int y, int z) {
		// The ObjectComposition entry point for the terrain-fitted cached model.
		return this.getModelCached(type, orientation, tileHeights, x, y, z, (byte)47);
	}

	@ObfuscatedName("lf")
	public int getWidthInTiles() {
		return this.sizeX;
	}

	@ObfuscatedName("mg")
	public int getAmbientSoundVolume() {
		return this.ambientSoundVolume;
	}

	@ObfuscatedName("nb")
	@ObfuscatedSignature(signature = "(ILtp;)V")
	public void putParam(int key, HashNode value) {
		ItemDefinition iterableNodeHashTable = Client.client.getParamDefinition(key);

		if (iterableNodeHashTable.isStringType() != value instanceof StringParam)
		{
			if (iterableNodeHashTable.isStringType()) {
				throw new IllegalArgumentException("trying to put int into string param");
			} else {
				throw new IllegalArgumentException("trying to put string into int param");
			}
		}

		if (this.getParams() == null)
		{
			this.setParams(new NodeHashTable(16));
		}

		this.getParams().put(value, key);
	}

	@ObfuscatedName("on")
	@ObfuscatedSignature(signature = "(II)Lgm;")
	public ModelData getBuiltModel(int type, int orientation) {
		// Builds an uncached, unlit model, so each call produces new ModelData.
		return this.buildModel(type, orientation, (byte)119);
	}

	@Override
	public IterableHashTable getParams() {
		return this.params;
	}

	@Override
	public void setParams(IterableHashTable params) {
		this.params = (NodeHashTable)params;
	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public int[] getImpostorIds() {
		return this.impostorIds;
	}

	@Override
	public int getVarbitId() {
		return this.varbitId;
	}

	@Override
	public void setMapSceneId(int mapSceneId) {
		this.mapSceneId = mapSceneId * 826118953;
	}

	@Override
	public int getVarPlayerId() {
		return this.varPlayerId;
	}

	@Override
	public int getMapSceneId() {
		return this.mapSceneId * -586893031;
	}

	@Override
	public void setValue(int key, String value) {
		this.putParam(key, new StringParam(value));
	}

	@Override
	public int getMapIconId() {
		return this.mapIconId;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setValue(int key, int value) {
		this.putParam(key, new IntParam(value));
	}

	@Override
	public ObjectComposition getImpostor() {
		return this.getImpostorDefinition();
	}

	@Override
	public int getSizeY() {
		return this.sizeY;
	}

	@Override
	public String[] getActions() {
		return this.actions;
	}

	@Override
	public int getSizeX() {
		return this.sizeX;
	}

	@Override
	public int getIntValue(int key) {
		// A stored param wins; otherwise the default comes from the param definition, and asking
		// for an int from a string-typed param throws.
		HashNode node = this.getParam(key);
		if (node != null) {
			IntParam intParam = (IntParam)node;
			return intParam.getValue();
		}

		ItemDefinition iterableNodeHashTable = Client.client.getParamDefinition(key);
		if (iterableNodeHashTable.isStringType())
		{
			throw new IllegalArgumentException("trying to get int from string param");
		}

		return iterableNodeHashTable.getIntDefault();
	}

	@Override
	public void setMapIconId(int mapIcon) {
		this.mapIconId = mapIcon;
	}

	@Override
	public String getStringValue(int key) {
		// Mirrors getIntValue: a stored param is returned directly; otherwise the definition's
		// string default is used, and an int-typed param throws.
		HashNode node = this.getParam(key);

		if (node != null)
		{
			StringParam stringParam = (StringParam)node;
			return (String)stringParam.getValue();
		}
		else
		{
			ItemDefinition iterableNodeHashTable = Client.client.getParamDefinition(key);
			if (!iterableNodeHashTable.isStringType())
			{
				throw new IllegalArgumentException("trying to get string from int param");
			}

			return iterableNodeHashTable.getStringDefault();
		}
	}

	@ObfuscatedName("sq")
	public boolean hasRenderable() {
		return this.hasRenderableImpostor((byte)75);
	}

	@ObfuscatedName("ty")
	@ObfuscatedSignature(signature = "(I)Ltp;")
	public HashNode getParam(int key) {
		// Returns null both when no table exists and when the key is absent.
		return this.getParams() == null ? null : (HashNode)this.getParams().get(key);
	}

	@ObfuscatedName("tz")
	public int getAmbientSoundDistance() {
		return this.ambientSoundRate;
	}

	@ObfuscatedName("vp")
	public int getAmbientSoundMaxDist() {
		return this.ambientSoundMaxDist;
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(Lob;Lob;IZI)Lfq;", garbageValue = "-1108878878")
	public static ModelLoader loadModel(Archive archive, Archive secondaryArchive, int fileId, boolean byFile, int unused) {
		boolean loaded = true;

		byte[] header = Archive.getFile(archive, fileId >> 16 & '\uffff', fileId & '\uffff', 1962582743);
		if (header == null) {
			loaded = false;
			return null;
		} else {
			int linkedId = (header[1] & 255) << 8 | header[2] & 255;
			byte[] linked;
			// byFile chooses whether the linked id names a file in group 0 or a group read at file
			// 0.
			if (byFile) {
				linked = Archive.getFile(secondaryArchive, 0, linkedId, 1730694970);
			} else {
				linked = Archive.getFile(secondaryArchive, linkedId, 0, 575109240);
			}

			if (linked == null) {
				loaded = false;
			}

			if (!loaded) {
				return null;
			} else {
				// The shared executor is created lazily with up to one thread per processor and a
				// bounded queue. For example, 8 processors give a queue of 900; overflow goes to
				// ModelLoaderRejectHandler.
				if (ModelThreads.executor == null) {
					ModelLoader.threadCount = Runtime.getRuntime().availableProcessors();
					ModelThreads.executor = new ThreadPoolExecutor(0, ModelLoader.threadCount, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(ModelLoader.threadCount * 100 + 100), new ModelLoaderRejectHandler());
				}

				// Any exception while constructing the loader is reported as null, the same as a
				// missing file.
				try {
					return new ModelLoader(archive, secondaryArchive, fileId, byFile);
				} catch (Exception e) {
					return null;
				}
			}
		}
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(B)V", garbageValue = "-25")
	public static void clearModelCache(byte unused) {
		ObjectDefinition.modelCache.clear();
	}

	@ObfuscatedName("as")
	@ObfuscatedSignature(signature = "(Lkt;I)Lkt;")
	public static ObjectDefinition resolveImpostor(ObjectDefinition definition, int check) {
		if (definition == null) {
			return definition.getImpostorInstance(check);
		}

		// Index comes from the varbit value when varbitId is set, otherwise from the workArrayB
		// entry for varPlayerId. Indices outside 0 to length-2 fall back to the last entry, the
		// default impostor, and -1 there means no impostor.
		int index = -1;
		if (definition.varbitId != -1) {
			index = ParamDecoder.getVarbitValue(definition.varbitId, -1227667488);
		} else if (definition.varPlayerId != -1) {
			index = BitMaskTables.workArrayB[definition.varPlayerId];
		}

		int impostorId;
		if (index >= 0 && index < definition.impostorIds.length - 1) {
			impostorId = definition.impostorIds[index];
		} else {
			impostorId = definition.impostorIds[definition.impostorIds.length - 1];
		}

		return impostorId != -1 ? ObjectDefinitionLoader.getDefinition(impostorId, 1769614231) : null;
	}

	@ObfuscatedName("hh")
	@ObfuscatedSignature(signature = "(Lkt;II[[IIIILkr;II)Lhr;", garbageValue = "-1235032849")
	public static Model resolveModel(ObjectDefinition definition, int type, int orientation, int[][] tileHeights, int x, int y, int z, SequenceDefinition sequence, int frame, int unused) {
		if (definition == null) {
			return definition.getModelLit(type, type, tileHeights, type, type, type, sequence, type, type);
		} else {
			// Uses the same key layout as getModelUnlit, so both share the lit model cached in
			// litModelCache.
			long key;
			if (definition.modelTypes == null) {
				key = (definition.id << 10) + orientation;
			} else {
				key = (definition.id << 10) + orientation + (type << 3);
			}

			Model model = (Model)LruCache.get(litModelCache, key);
			if (model == null) {
				ModelData modelData = definition.buildModel(type, orientation, (byte)109);
				if (modelData == null) {
					return null;
				}

				model = ModelData.applyLighting(modelData, definition.modelOffsetX * -356279439 + 64, definition.modelOffsetY * -619163633 + 768, -50, -10, -50);
				litModelCache.put(model, key);
			}

			// The cached instance is returned only when there is neither animation nor terrain
			// fitting; otherwise the result comes from applyTransformWithMode or duplicateModel
			// before terrain fitting.
			if (sequence == null && definition.contourIndex == -1) {
				return model;
			} else {
				if (sequence != null) {
					model = sequence.applyTransformWithMode(model, frame, orientation, -1759663007);
				} else {
					model = model.duplicateModel(true);
				}

				if (definition.contourIndex >= 0) {
					model = model.applyTerrainHeight(tileHeights, x, y, z, false, definition.contourIndex);
				}

				return model;
			}
		}
	}

	@ObfuscatedName("ob")
	@ObfuscatedSignature(signature = "(Lvg;IB)V", garbageValue = "-74")
	static void savePacket(Buffer buffer, int length, byte unused) {
		// Key bytes are stored first, whether or not a cache file exists.
		SessionKeyCache.storeKeyBytes(buffer.data, length, -2050720647);

		if (CacheHolder.cacheFile != null) {
			// Seeks to the start of the cache file and writes from the buffer; any exception is
			// swallowed, so a failed write does not reach the caller.
			try {
				CacheHolder.cacheFile.seek(0L);
				CacheHolder.cacheFile.write(buffer.data, length, 24, 1527067022);
			} catch (Exception nothing) {
			}
		}

	}
}
