/*
 * Decodes one item definition from a byte stream and turns it into renderable models and interface
 * values. decodeAll reads opcodes from a Buffer until it reads a zero, and decode stores each
 * opcode's payload in the matching field. copyBasics, copyFromNote and copyAsPlaceholder instead
 * fill this definition from two others: model and view fields come from the first, identity fields
 * from the second. The model builders load ModelData from the shared static modelIndex archive and
 * apply scale, recolor and retexture, and isWearModelReady and isWearReady test the same file ids
 * that buildWornModel and getMaleModel load. Count-based variants are looked up through
 * countThresholds and countValues, lit inventory models are cached by item id in modelCache, and
 * params sit in a NodeHashTable that is read and written through typed IntParam and StringParam
 * nodes.
 */
package osrs;

import net.runelite.api.ItemComposition;
import net.runelite.api.IterableHashTable;
import net.runelite.api.ParamHolder;
import net.runelite.api.events.PostItemComposition;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * The ItemComposition and ParamHolder methods near the end of the class read and write the fields
 * declared here, so a plugin-side change lands in the same state that the model builders use.
 */
@ObfuscatedName("km")
public class ItemDefinition2 extends BaseConfig implements ParamHolder, ItemComposition {
    /**
     * Every ModelData.load and isFileReady call in this class goes through this archive, always
     * with file index 0 and the model id as the group.
     */
    @ObfuscatedName("ac")
    @ObfuscatedSignature(
            signature = "Lob;"
    )
    static Archive modelIndex;
    @ObfuscatedName("ad")
    @ObfuscatedGetter(
            intValue = 2134458045
    )
    public static int instanceCount;
    @ObfuscatedName("aj")
    @ObfuscatedSignature(
            signature = "Lms;"
    )
    public static LruCache itemCache = new LruCache(200);
    /**
     * Holds the lit Model that buildInventoryModel produces, keyed by this definition's id, with
     * room for 50 entries. buildModel, buildWornModel and getMaleModel do not use it, so each of
     * them returns a fresh ModelData on every call.
     */
    @ObfuscatedName("al")
    @ObfuscatedSignature(
            signature = "Lms;"
    )
    public static LruCache modelCache = new LruCache(50);
    @ObfuscatedName("am")
    @ObfuscatedSignature(
            signature = "Lob;"
    )
    static Archive inventoryIndex;
    @ObfuscatedName("aq")
    @ObfuscatedSignature(
            signature = "Lms;"
    )
    public static LruCache stackCache;
    /**
     * Not decoded from the stream. The copy helpers take it from the second definition's
     * membersName, and postChange overwrites it with the current name.
     */
    @ObfuscatedName("zf")
    public String membersName;
    @ObfuscatedName("aa")
    public String name;
    @ObfuscatedName("af")
    @ObfuscatedGetter(
            intValue = 359983951
    )
    int scaleX;
    @ObfuscatedName("ag")
    public short[] colorToReplace;
    @ObfuscatedName("ah")
    public String examine;
    @ObfuscatedName("ai")
    @ObfuscatedGetter(
            intValue = -68046891
    )
    public int notedId;
    @ObfuscatedName("ak")
    @ObfuscatedGetter(
            intValue = 1031962161
    )
    public int placeholderTemplateId;
    @ObfuscatedName("ap")
    public short[] textureToReplaceWith;
    @ObfuscatedName("ar")
    public short[] textureToReplace;
    @ObfuscatedName("at")
    @ObfuscatedGetter(
            intValue = -1088397707
    )
    public int xan2d;
    @ObfuscatedName("av")
    public short[] colorToReplaceWith;
    @ObfuscatedName("aw")
    @ObfuscatedGetter(
            intValue = 782025233
    )
    int maleModelId;
    @ObfuscatedName("az")
    @ObfuscatedGetter(
            intValue = 1334237225
    )
    public int offsetX2d;
    @ObfuscatedName("ba")
    @ObfuscatedGetter(
            intValue = -462905453
    )
    int maleModelAltId;
    @ObfuscatedName("bb")
    @ObfuscatedGetter(
            intValue = -1844516493
    )
    int scaleZ;
    @ObfuscatedName("bd")
    @ObfuscatedGetter(
            intValue = 1352030365
    )
    public int shiftClickIndex;
    @ObfuscatedName("be")
    int femaleModelId;
    @ObfuscatedName("bg")
    @ObfuscatedGetter(
            intValue = 991738269
    )
    public int countCo;
    @ObfuscatedName("bh")
    @ObfuscatedGetter(
            intValue = -1939194631
    )
    public int countObjIndex;
    @ObfuscatedName("bi")
    @ObfuscatedGetter(
            intValue = 2696903
    )
    int femaleModelAltId;
    @ObfuscatedName("bk")
    @ObfuscatedGetter(
            intValue = 145018855
    )
    int femaleModel2Id;
    @ObfuscatedName("bl")
    @ObfuscatedGetter(
            intValue = -980517021
    )
    int scaleY;
    @ObfuscatedName("bm")
    @ObfuscatedGetter(
            intValue = 1107133219
    )
    public int linkedNoteId;
    @ObfuscatedName("bn")
    int maleOffsetY;
    @ObfuscatedName("bo")
    @ObfuscatedGetter(
            intValue = -68513175
    )
    public int placeholderId;
    /**
     * Five menu slots. Index 4 starts as "Drop", which resolveShiftClickIndex checks by text, and
     * copyFromNote replaces it with "Discard".
     */
    @ObfuscatedName("bp")
    public String[] inventoryActions;
    @ObfuscatedName("bq")
    @ObfuscatedGetter(
            intValue = -1849592403
    )
    int maleHeadModelId;
    /**
     * Filled by opcode 43 as up to five rows of twenty strings. It stays null until that opcode
     * appears, and each row is created only when that row is first named.
     */
    @ObfuscatedName("br")
    public String[][] groundActionsTable;
    /**
     * Drives resolveShiftClickIndex. -1 turns the shift-click index off, 0 and above names an
     * inventoryActions slot, and any other negative value, such as the default -2, falls back to
     * the slot-4 "Drop" check.
     */
    @ObfuscatedName("bs")
    @ObfuscatedGetter(
            intValue = -1101480017
    )
    int groundActionIndex;
    @ObfuscatedName("bt")
    @ObfuscatedGetter(
            intValue = 528691249
    )
    int id;
    @ObfuscatedName("bu")
    public String[] groundActions;
    @ObfuscatedName("bv")
    public boolean members;
    @ObfuscatedName("bw")
    @ObfuscatedGetter(
            intValue = 929426021
    )
    int maleOffsetX;
    @ObfuscatedName("bx")
    public int zoom2d;
    @ObfuscatedName("by")
    int femaleModelAltId2;
    @ObfuscatedName("bz")
    @ObfuscatedGetter(
            intValue = 1002379281
    )
    public int noteId;
    @ObfuscatedName("cb")
    @ObfuscatedGetter(
            intValue = -158514649
    )
    int femaleHeadModelId;
    @ObfuscatedName("ce")
    @ObfuscatedGetter(
            intValue = -717003401
    )
    public int contrastRaw;
    @ObfuscatedName("cf")
    @ObfuscatedGetter(
            intValue = -2091113999
    )
    public int price;
    /**
     * -2 makes resolveShiftClickIndex work the index out from groundActionIndex. Any other value
     * is returned as it is.
     */
    @ObfuscatedName("cg")
    public int shiftClickActionIndexCached;
    /**
     * Maps param ids to IntParam or StringParam nodes. It stays null until opcode 249 or the first
     * setParam call creates it.
     */
    @ObfuscatedName("ci")
    @ObfuscatedSignature(
            signature = "Lud;"
    )
    NodeHashTable params;
    @ObfuscatedName("cj")
    @ObfuscatedGetter(
            intValue = -497711391
    )
    public int yan2d;
    @ObfuscatedName("cl")
    @ObfuscatedGetter(
            intValue = 1939722673
    )
    int femaleHeadModelAltId;
    @ObfuscatedName("cm")
    @ObfuscatedGetter(
            intValue = -1030629591
    )
    public int weightCache;
    @ObfuscatedName("cn")
    int inventoryModelId;
    @ObfuscatedName("co")
    public boolean tradeable;
    @ObfuscatedName("cp")
    public int ambient;
    @ObfuscatedName("cq")
    @ObfuscatedGetter(
            intValue = 1858279803
    )
    public int offsetY2d;
    @ObfuscatedName("cr")
    @ObfuscatedGetter(
            intValue = 1274306641
    )
    int countCoOffset;
    @ObfuscatedName("ct")
    @ObfuscatedGetter(
            intValue = -819989127
    )
    public int stackable;
    /**
     * Parallel ten-slot arrays filled by opcodes 100–109. Slot i pairs the definition id
     * countValues[i] with the minimum count countThresholds[i], and a threshold of 0 marks the
     * slot as unused.
     */
    @ObfuscatedName("cu")
    int[] countValues;
    @ObfuscatedName("cx")
    @ObfuscatedGetter(
            intValue = 2059231589
    )
    int femaleOffsetX;
    @ObfuscatedName("cy")
    int maleModelAltId2;
    @ObfuscatedName("cz")
    int[] countThresholds;
    @ObfuscatedName("gy")
    @ObfuscatedGetter(
            intValue = 301356503
    )
    public int zan2d;

    static {
        // The cache is built with 64 and then set to a capacity of 1024 through setCapacity during
        // class initialisation.
        stackCache = new LruCache(64);
        stackCache.setCapacity(1024);
    }

    /**
     * These defaults are what decoding starts from, so any opcode missing from the stream leaves
     * them in place. -1 marks an absent model or note id. A scale of 128 on every axis makes the
     * model builders skip scale(). The two -2 values make resolveShiftClickIndex return 4 as long
     * as slot 4 still reads "Drop".
     */
    ItemDefinition2() {
        this.name = "null";
        this.scaleX = 128;
        this.shiftClickIndex = 0;
        this.zoom2d = 1941749424;
        this.notedId = -1;
        this.placeholderTemplateId = -1;
        this.placeholderId = -1;
        this.scaleZ = 128;
        this.examine = "null";
        this.members = false;
        this.femaleHeadModelId = -1;
        this.maleModelAltId2 = 592168455;
        this.contrastRaw = 0;
        this.weightCache = -1;
        this.maleOffsetY = 0;
        this.femaleModelAltId2 = 716232773;
        this.femaleModelId = 1907184851;
        this.inventoryActions = new String[]{null, null, null, null, "Drop"};
        this.femaleModelAltId = -1;
        this.femaleModel2Id = -1;
        this.groundActionIndex = -2;
        this.ambient = 0;
        this.scaleY = 128;
        this.maleModelId = -1;
        this.maleOffsetX = 0;
        this.yan2d = 0;
        this.stackable = 0;
        this.countCo = -1;
        this.maleModelAltId = 31902223;
        this.tradeable = false;
        this.offsetY2d = 0;
        this.offsetX2d = 0;
        this.femaleHeadModelAltId = -1;
        this.linkedNoteId = -1;
        this.price = 1;
        this.xan2d = 0;
        this.countCoOffset = -1;
        this.femaleOffsetX = -1;
        this.maleHeadModelId = -1;
        this.groundActionsTable = null;
        this.zan2d = 0;
        this.noteId = -1;
        this.groundActions = new String[]{null, null, "Take", null, null};
        this.countObjIndex = 0;
        this.shiftClickActionIndexCached = -2;
    }

    @ObfuscatedName("xb")
    @ObfuscatedSignature(
            signature = "(I)Ltp;"
    )
    public HashNode getParam(int var1) {
        // Returns null when no param table exists yet. Otherwise it looks the id up in the table
        // that getParams returns, widened to a long key, and gives null when no node is stored
        // under that id.
        return this.getParams() == null ? null : (HashNode)this.getParams().get((long)var1);
    }

    @ObfuscatedName("aa")
    @ObfuscatedSignature(
            signature = "(II)Lgm;",
            garbageValue = "-699783578"
    )
    public final ModelData getMaleModel(int var1, int var2) {
        // var1 picks between two id pairs: 1 selects femaleModelAltId with the scaled
        // maleModelAltId, and any other value selects the scaled maleModelAltId2 with maleModelId.
        // isWearReady makes the same choice, so it can confirm these files are ready before this
        // method is called.
        int var3 = this.maleModelAltId2 * -1768605623;
        int var4 = this.maleModelId;
        if (var1 == 1) {
            var3 = this.femaleModelAltId;
            var4 = this.maleModelAltId * 584260369;
        }

        // With no primary id there is nothing to build, so the caller gets null and not an empty
        // model.
        if (var3 == -1) {
            return null;
        } else {
            ModelData var6 = ModelData.load(modelIndex, var3, 0);
            // When a second id is present, both parts are merged into one two-part ModelData, so
            // the recolors below reach both of them.
            if (var4 != -1) {
                ModelData var7 = ModelData.load(modelIndex, var4, 0);
                ModelData[] var8 = new ModelData[]{var6, var7};
                var6 = new ModelData(var8, 2);
            }

            int var9;
            // Each colorToReplace[i] is swapped for colorToReplaceWith[i], so the replacement
            // array must have at least as many entries as the source array. The texture loop below
            // follows the same rule.
            if (this.colorToReplace != null) {
                for(var9 = 0; var9 < this.colorToReplace.length; ++var9) {
                    var6.recolor(this.colorToReplace[var9], this.colorToReplaceWith[var9]);
                }
            }

            if (this.textureToReplace != null) {
                for(var9 = 0; var9 < this.textureToReplace.length; ++var9) {
                    var6.retexture(this.textureToReplace[var9], this.textureToReplaceWith[var9]);
                }
            }

            return var6;
        }
    }

    @ObfuscatedName("ac")
    @ObfuscatedSignature(
            signature = "(Lkm;Lkm;B)V",
            garbageValue = "-64"
    )
    void copyBasics(ItemDefinition2 var1, ItemDefinition2 var2, byte var3) {
        // Model, 2D view and recolor data come from var1, and name and examine come from var2. The
        // result is worth nothing and is neither members-only nor tradeable, whatever var2 says.
        this.inventoryModelId = var1.inventoryModelId;
        this.zoom2d = var1.zoom2d;
        this.xan2d = var1.xan2d;
        this.yan2d = var1.yan2d;
        this.zan2d = var1.zan2d;
        this.offsetX2d = var1.offsetX2d;
        this.offsetY2d = var1.offsetY2d;
        this.colorToReplace = var1.colorToReplace;
        this.colorToReplaceWith = var1.colorToReplaceWith;
        this.textureToReplace = var1.textureToReplace;
        this.textureToReplaceWith = var1.textureToReplaceWith;
        this.stackable = var1.stackable;
        this.name = var2.name;
        this.examine = var2.examine;
        this.price = 0;
        this.members = false;
        this.tradeable = false;
        // membersName is taken from var2. var1 is passed on but not read by setMembersNameFrom.
        this.setMembersNameFrom(var1, var2);
    }

    @ObfuscatedName("ad")
    @ObfuscatedSignature(
            signature = "(IB)Lhr;",
            garbageValue = "61"
    )
    public final Model buildInventoryModel(int var1, byte var2) {
        // A count above 1 may swap in another definition. Every slot is scanned, and a later
        // matching slot overwrites an earlier one. Example: thresholds {2, 5, 10, 0, …} and count
        // 7 match slots 0 and 1 but not slot 2, so countValues[1] is used. A count of 1 or less
        // skips the scan altogether.
        if (this.countValues != null && var1 > 1) {
            int var3 = -1;

            for(int var4 = 0; var4 < 10; ++var4) {
                if (var1 >= this.countThresholds[var4] && this.countThresholds[var4] != 0) {
                    var3 = this.countValues[var4];
                }
            }

            if (var3 != -1) {
                // The variant is built with count 1, so it does not look for a variant of its own.
                // The result goes into modelCache under the variant's id, not this one.
                return RsPlayer.loadObjectDefinition(var3, (byte)8).buildInventoryModel(1, (byte)123);
            }
        }

        // The cache lookup comes before any loading, so a later change to recolors or scale on
        // this definition has no effect while an entry for this id is still cached.
        Model var6 = (Model)LruCache.get(modelCache, (long)this.id);
        if (var6 != null) {
            return var6;
        } else {
            ModelData var5 = ModelData.load(modelIndex, this.inventoryModelId * 338107111, 0);
            // null here means the archive could not give the model yet. Nothing is cached in that
            // case, so a later call tries again.
            if (var5 == null) {
                return null;
            } else {
                int var4;
                // Scaling is skipped only when all three axes sit at the default 128.
                if (this.scaleX != 128 || this.scaleY != 128 || this.scaleZ != 128) {
                    var5.scale(this.scaleX, this.scaleY, this.scaleZ);
                }

                if (this.colorToReplace != null) {
                    for(var4 = 0; var4 < this.colorToReplace.length; ++var4) {
                        var5.recolor(this.colorToReplace[var4], this.colorToReplaceWith[var4]);
                    }
                }

                if (this.textureToReplace != null) {
                    for(var4 = 0; var4 < this.textureToReplace.length; ++var4) {
                        var5.retexture(this.textureToReplace[var4], this.textureToReplaceWith[var4]);
                    }
                }

                var6 = ModelData.applyLighting(var5, this.ambient * 2059123331 + 64, 5 * this.contrastRaw + '\u0300', -50, -10, -50);
                // The model is flagged as one tile in size and stored under this item's id. Later calls
                // return that same instance from modelCache instead of rebuilding it.
                var6.boundingBoxEnabled = true;
                modelCache.put(var6, (long)this.id);
                return var6;
            }
        }
    }

    @ObfuscatedName("ae")
    @ObfuscatedSignature(
            signature = "(II)Lgm;",
            garbageValue = "2127274401"
    )
    public final ModelData buildModel(int var1, int var2) {
        // Uses the same threshold scan as buildInventoryModel. Unlike that method, it returns
        // unlit ModelData and caches nothing, so every call loads and recolors a new copy.
        if (this.countValues != null && var1 > 1) {
            int var4 = -1;

            for(int var5 = 0; var5 < 10; ++var5) {
                if (var1 >= this.countThresholds[var5] && this.countThresholds[var5] != 0) {
                    var4 = this.countValues[var5];
                }
            }

            if (var4 != -1) {
                // Recursing with count 1 builds the variant's base model without a second variant
                // lookup.
                return RsPlayer.loadObjectDefinition(var4, (byte)33).buildModel(1, 2127274401);
            }
        }

        ModelData var3 = ModelData.load(modelIndex, this.inventoryModelId * 338107111, 0);
        if (var3 == null) {
            return null;
        } else {
            int var7;
            if (this.scaleX != 128 || this.scaleY != 128 || this.scaleZ != 128) {
                var3.scale(this.scaleX, this.scaleY, this.scaleZ);
            }

            if (this.colorToReplace != null) {
                for(var7 = 0; var7 < this.colorToReplace.length; ++var7) {
                    var3.recolor(this.colorToReplace[var7], this.colorToReplaceWith[var7]);
                }
            }

            if (this.textureToReplace != null) {
                for(var7 = 0; var7 < this.textureToReplace.length; ++var7) {
                    var3.retexture(this.textureToReplace[var7], this.textureToReplaceWith[var7]);
                }
            }

            return var3;
        }
    }

    @ObfuscatedName("af")
    public final boolean isModelLoaded(int var1, byte var2) {
        // var1 selects one of two pairs of scaled fields. A primary id of -1 counts as ready,
        // because there is nothing to fetch.
        int var3 = this.maleModelAltId * 77961779;
        int var4 = this.femaleModelId * 782025233;
        if (var1 == 1) {
            var3 = this.inventoryModelId * 2696903;
            var4 = this.scaleY * -359007711;
        }

        if (var3 == -1) {
            return true;
        } else {
            boolean var5 = true;
            // The second check still runs after the first one fails, so the readiness of both
            // files is queried on every call that gets this far.
            if (!modelIndex.isFileReady(var3, 0, (byte)75)) {
                var5 = false;
            }

            if (var4 != -1 && !modelIndex.isFileReady(var4, 0, (byte)71)) {
                var5 = false;
            }

            return var5;
        }
    }

    @ObfuscatedName("ag")
    @ObfuscatedSignature(
            signature = "(ILjava/lang/String;I)Ljava/lang/String;",
            garbageValue = "-1962522120"
    )
    public String getParamString(int var1, String var2, int var3) {
        // Delegates the lookup and fallback to ParamUtil.resolveString, passing var2 as the
        // fallback. The var3 argument plays no part.
        return ParamUtil.resolveString(this.params, var1, var2, -920328842);
    }

    @ObfuscatedName("ah")
    @ObfuscatedSignature(
            signature = "(III)I",
            garbageValue = "1639043521"
    )
    public int getParamInt(int var1, int var2, int var3) {
        // Returns var2 when there is no table or no node under var1. A node stored under that id
        // must be an IntParam, because the cast throws ClassCastException for a StringParam.
        if (this.params == null) {
            return var2;
        } else {
            IntParam var4 = (IntParam)NodeHashTable.findNode(this.params, var1);
            return var4 == null ? var2 : var4.value;
        }
    }

    @ObfuscatedName("ak")
    boolean hasColorToReplace(int var1) {
        // Despite its name, this tests colorToReplaceWith, not colorToReplace.
        return this.colorToReplaceWith != null;
    }

    @ObfuscatedName("am")
    @ObfuscatedSignature(
            signature = "(Lkm;Lkm;I)V",
            garbageValue = "-605382944"
    )
    void copyFromNote(ItemDefinition2 var1, ItemDefinition2 var2, int var3) {
        // var1 supplies the model and view fields, and var2 supplies recolors, text, flags, every
        // worn-model id, ground actions and the shift-click index. The arrays are shared by
        // reference, not copied, except inventoryActions, which gets a new array.
        this.inventoryModelId = var1.inventoryModelId;
        this.zoom2d = var1.zoom2d;
        this.xan2d = var1.xan2d;
        this.yan2d = var1.yan2d;
        this.zan2d = var1.zan2d;
        this.offsetX2d = var1.offsetX2d;
        this.offsetY2d = var1.offsetY2d;
        this.colorToReplace = var2.colorToReplace;
        this.colorToReplaceWith = var2.colorToReplaceWith;
        this.textureToReplace = var2.textureToReplace;
        this.textureToReplaceWith = var2.textureToReplaceWith;
        this.name = var2.name;
        this.examine = var2.examine;
        this.members = var2.members;
        this.stackable = var2.stackable;
        this.weightCache = var2.weightCache;
        this.countCo = var2.countCo;
        this.notedId = var2.notedId;
        this.maleHeadModelId = var2.maleHeadModelId;
        this.femaleModel2Id = var2.femaleModel2Id;
        this.femaleModelAltId2 = var2.femaleModelAltId2;
        this.femaleModelId = var2.femaleModelId;
        this.femaleHeadModelId = var2.femaleHeadModelId;
        this.femaleHeadModelAltId = var2.femaleHeadModelAltId;
        this.maleModelAltId2 = var2.maleModelAltId2;
        this.maleModelId = var2.maleModelId;
        this.femaleModelAltId = var2.femaleModelAltId;
        this.maleModelAltId = var2.maleModelAltId;
        this.countObjIndex = var2.countObjIndex;
        this.groundActions = var2.groundActions;
        this.shiftClickIndex = var2.shiftClickIndex;
        // A new five-slot array, so editing this definition's actions never changes var2. Slots
        // 0–3 are copied, which needs var2 to have at least four actions.
        this.inventoryActions = new String[5];
        if (var2.inventoryActions != null) {
            for(int var4 = 0; var4 < 4; ++var4) {
                this.inventoryActions[var4] = var2.inventoryActions[var4];
            }
        }

        // Set after the copy, so slot 4 always reads "Discard". With groundActionIndex left at a
        // negative value other than -1, resolveShiftClickIndex then returns -1, because slot 4 no
        // longer says "Drop".
        this.inventoryActions[4] = "Discard";
        if (var2.groundActionsTable != null) {
            this.groundActionsTable = new String[5][];
            // Rows 0–3 are copied as references, so both definitions share those row arrays, and
            // row 4 stays null here.
            System.arraycopy(var2.groundActionsTable, 0, this.groundActionsTable, 0, 4);
        } else {
            this.groundActionsTable = null;
        }

        // price is zeroed last, so nothing copied earlier can override it.
        this.price = 0;
        this.updateMembersName(var1, var2);
    }

    @ObfuscatedName("an")
    @ObfuscatedSignature(
            signature = "(I)V",
            garbageValue = "-1645512837"
    )
    void resetAndPost(int var1) {
        // Stackable definitions have their shiftClickIndex reset to 0 before the change is
        // published.
        if (this.stackable == 1) {
            this.shiftClickIndex = 0;
        }

        // The event carries this instance, so subscribers see the definition only after the reset
        // above.
        this.postChange();
    }

    @ObfuscatedName("ao")
    @ObfuscatedSignature(
            signature = "(Lkm;Lkm;I)V",
            garbageValue = "-1514764677"
    )
    void copyAsPlaceholder(ItemDefinition2 var1, ItemDefinition2 var2, int var3) {
        // Model and view fields come from var1, and name, members flag and price come from var2.
        // Unlike copyBasics and copyFromNote, this keeps var2's price instead of zeroing it.
        this.inventoryModelId = var1.inventoryModelId;
        this.zoom2d = var1.zoom2d;
        this.xan2d = var1.xan2d;
        this.yan2d = var1.yan2d;
        this.zan2d = var1.zan2d;
        this.offsetX2d = var1.offsetX2d;
        this.offsetY2d = var1.offsetY2d;
        this.colorToReplace = var1.colorToReplace;
        this.colorToReplaceWith = var1.colorToReplaceWith;
        this.textureToReplace = var1.textureToReplace;
        this.textureToReplaceWith = var1.textureToReplaceWith;
        this.name = var2.name;
        // The examine text is fixed and stackable is forced to 1, whatever var2 held. tradeable is
        // not touched and keeps its constructor default.
        this.examine = "Swap this note at any bank for the equivalent item";
        this.members = var2.members;
        this.price = var2.price;
        this.stackable = 1;
        this.updateMembersNameFromNote(var1, var2);
    }

    @ObfuscatedName("ap")
    @ObfuscatedSignature(
            signature = "(B)Z",
            garbageValue = "1"
    )
    boolean hasColorToReplaceAlt(byte var1) {
        // Same test as hasColorToReplace; var1 is not used.
        return this.colorToReplaceWith != null;
    }

    @ObfuscatedName("aq")
    @ObfuscatedSignature(
            signature = "(II)Lkm;",
            garbageValue = "-874771241"
    )
    public ItemDefinition2 getVariant(int var1, int var2) {
        // Resolves the same count variant as the model builders. It returns this when the count is
        // 1 or less, when no count table exists, or when no non-zero threshold is at or below the
        // count. Example: count 1 always returns this.
        if (this.countValues != null && var1 > 1) {
            int var3 = -1;

            for(int var4 = 0; var4 < 10; ++var4) {
                if (var1 >= this.countThresholds[var4] && this.countThresholds[var4] != 0) {
                    var3 = this.countValues[var4];
                }
            }

            if (var3 != -1) {
                // Returns the variant's definition itself and not one of its models, so callers
                // can read its name or actions for that stack size.
                return RsPlayer.loadObjectDefinition(var3, (byte)41);
            }
        }

        return this;
    }

    @ObfuscatedName("as")
    @ObfuscatedSignature(
            signature = "(II)Z",
            garbageValue = "1620709545"
    )
    public final boolean isWearModelReady(int var1, int var2) {
        // Picks the same ids as buildWornModel for the same var1, so a true result means every
        // file that buildWornModel will load is ready.
        int var3 = this.maleHeadModelId;
        int var4 = this.femaleModel2Id;
        int var5 = this.femaleModelAltId2 * -1273526925;
        if (var1 == 1) {
            var3 = this.femaleModelId * 238148773;
            var4 = this.femaleHeadModelId;
            var5 = this.femaleHeadModelAltId;
        }

        // A missing primary id counts as ready, matching buildWornModel, which returns null in
        // that case and loads nothing.
        if (var3 == -1) {
            return true;
        } else {
            boolean var6 = true;
            if (!modelIndex.isFileReady(var3, 0, (byte)94)) {
                var6 = false;
            }

            // Optional parts are checked only when present. As in isModelLoaded, every check runs,
            // with no early exit.
            if (var4 != -1 && !modelIndex.isFileReady(var4, 0, (byte)110)) {
                var6 = false;
            }

            if (var5 != -1 && !modelIndex.isFileReady(var5, 0, (byte)56)) {
                var6 = false;
            }

            return var6;
        }
    }

    @ObfuscatedName("au")
    @ObfuscatedSignature(
            signature = "(Lvg;I)V"
    )
    void decodeLegacy(Buffer var1, int var2) {
        // Reads one attribute chosen by var2. Each branch takes only the bytes its own reader
        // needs, and a var2 that matches no branch reads nothing, so the buffer position after the
        // call depends on the branch taken.
        if (var2 == 1) {
            this.femaleModelAltId = var1.readUnsignedByte(-2137672301) * 96981166;
        } else if (var2 == 2) {
            this.name = var1.readString((byte)1);
        } else if (var2 == 3) {
            this.examine = var1.readString((byte)1);
        } else if (var2 == 4) {
            this.zoom2d = var1.readIntAlt(-1570541981) * -185629138;
        } else if (var2 == 5) {
            this.shiftClickIndex = var1.readUnsignedShort(-1515212145) * 718014591;
        } else if (var2 == 6) {
            this.zan2d = var1.readSmart(-1530416432) * 355421111;
        } else if (var2 == 7) {
            this.linkedNoteId = var1.readUnsignedShort(-1729771460) * -600111760;
            if (this.zoom2d * -1725354261 > 731436606) {
                this.notedId = this.placeholderTemplateId * 1739206373 - -1077084160;
            }
        } else if (var2 == 8) {
            this.zan2d = var1.readMedium(-2006631439) * -1816788899;
            if (this.countObjIndex * 640215827 > 5510410) {
                this.shiftClickActionIndexCached = this.offsetY2d * 1189273011 - -575471616;
            }
        } else if (var2 == 9) {
            var1.readString((byte)1);
        } else if (var2 == 11) {
            this.noteId = -1597436636;
        } else if (var2 == 12) {
            this.xan2d = var1.readShort(-1805166930) * 399355371;
        } else if (var2 == 13) {
            this.offsetX2d = Buffer.readUnsignedSmart(var1, -1295933581) * -1164205351;
        } else if (var2 == 14) {
            this.shiftClickIndex = Buffer.readUnsignedSmart(var1, -765528232) * 175469254;
        } else if (var2 == 16) {
            this.members = true;
        } else if (var2 == 23) {
            this.maleModelAltId2 = var1.readSmallInt(-1731202255) * 208850894;
            this.scaleZ = Buffer.readUnsignedSmart(var1, -165422882) * 639804154;
        } else if (var2 == 24) {
            this.maleModelId = var1.readShort(-1966769249) * -105840825;
        } else if (var2 == 25) {
            this.femaleHeadModelId = var1.readIntLE(-1947835513) * 1242927047;
            this.femaleOffsetX = Buffer.readUnsignedSmart(var1, -1688109142) * -424232209;
        } else if (var2 == 26) {
            this.femaleModelAltId2 = var1.readUnsignedByte(-1711061310) * 431912551;
        } else if (var2 == 27) {
            this.zoom2d = Buffer.readUnsignedSmart(var1, -614000493) * -933226660;
        } else {
            int var3;
            if (var2 >= 30 && var2 < 35) {
                this.groundActions[var2 - 30] = var1.readString((byte)1);
                if (this.inventoryActions[var2 - 30].equalsIgnoreCase("")) {
                    this.groundActions[var2 - 30] = null;
                }
            } else if (var2 >= 35 && var2 < 40) {
                this.inventoryActions[var2 - 166084726] = var1.readString((byte)1);
            } else {
                int var4;
                if (var2 == 1862657517) {
                    var3 = Buffer.readUnsignedSmart(var1, 221914129);
                    this.colorToReplace = new short[var3];
                    this.textureToReplaceWith = new short[var3];

                    for(var4 = 0; var4 < var3; ++var4) {
                        this.colorToReplace[var4] = (short)var1.readShortSigned(-1760354305);
                        this.textureToReplace[var4] = (short)var1.readInt(-1434624296);
                    }
                } else if (var2 == -851763937) {
                    var3 = Buffer.readUnsignedSmart(var1, -41884656);
                    this.textureToReplace = new short[var3];
                    this.textureToReplace = new short[var3];

                    for(var4 = 0; var4 < var3; ++var4) {
                        this.textureToReplaceWith[var4] = (short)var1.readSignedSmart(-1413610077);
                        this.colorToReplaceWith[var4] = (short)var1.readSignedByte(-1765635975);
                    }
                } else if (var2 == 42) {
                    this.groundActionIndex = var1.readBigSmart(1919715784) * 934076415;
                } else if (var2 == 43) {
                    // Reads a row index and then a list of (slot + 1, text) entries ended by a
                    // zero, the same layout decode uses for opcode 43.
                    var3 = Buffer.readUnsignedSmart(var1, -1381024948);
                    if (this.groundActionsTable == null) {
                        this.groundActionsTable = new String[5][];
                    }

                    boolean var6 = var3 >= 0 && var3 < 5;
                    if (var6 && this.groundActionsTable[var3] == null) {
                        this.groundActionsTable[var3] = new String[20];
                    }

                    // Entries for a row outside 0–4, or a slot outside 0–19, are still read and
                    // then dropped, so the buffer stays in step with the stream.
                    while(true) {
                        var4 = Buffer.readUnsignedSmart(var1, -1434463682) - 1;
                        if (var4 == -1) {
                            break;
                        }

                        String var5 = var1.readString((byte)1);
                        if (var6 && var4 >= 0 && var4 < 20) {
                            this.groundActionsTable[var3][var4] = var5;
                        }
                    }
                } else if (var2 == 65) {
                    this.members = true;
                } else if (var2 == 988380974) {
                    this.countCo = var1.readLongSmart((byte)-23) * 718247169;
                } else if (var2 == 78) {
                    this.maleModelId = var1.readBigSmartAlt(-1684187575) * -162440853;
                } else if (var2 == 79) {
                    this.femaleModelId = var1.readSigned(-1621560615) * 657041301;
                } else if (var2 == -25197063) {
                    this.maleOffsetX = var1.readBigSmartAlt(-2126538921) * -1664197874;
                } else if (var2 == 91) {
                    this.inventoryModelId = var1.readUnsignedSmartAlt(-1941149399) * 1112195110;
                } else if (var2 == 92) {
                    this.scaleZ = var1.readIntLE(-1720758743) * -906547389;
                } else if (var2 == 93) {
                    this.maleModelAltId2 = var1.readVarLongBE(-1594788144) * -298381050;
                } else if (var2 == -1433753502) {
                    var1.skip(-1551807885);
                } else if (var2 == 95) {
                    this.shiftClickIndex = var1.readUnsignedShort(-1613212402) * -1506343814;
                } else if (var2 == -360829528) {
                    this.placeholderTemplateId = var1.readUnsignedShort(-1654809777) * 1603864731;
                } else if (var2 == 98) {
                    this.offsetY2d = var1.readByte(-1866614444) * 1626260683;
                } else if (var2 >= 1349606784 && var2 < -474268801) {
                    if (this.countValues == null) {
                        this.countThresholds = new int[10];
                        this.countValues = new int[10];
                    }

                    this.countValues[var2 - 809025790] = var1.readSmallInt(-2090277049);
                    this.countValues[var2 - 100] = var1.readSignedSmart(-1479456139);
                } else if (var2 == 110) {
                    this.maleModelAltId = var1.readUnsignedSmartAlt(-1460525212) * 665670148;
                } else if (var2 == 111) {
                    this.maleModelAltId = var1.readMedium(-2016173079);
                } else if (var2 == 112) {
                    this.maleOffsetY = var1.readShortSigned(-1961041230) * 384201481;
                } else if (var2 == 1814461637) {
                    this.offsetX2d = var1.readNullableLargeSmart(2097132738) * 685323635;
                } else if (var2 == 114) {
                    this.shiftClickActionIndexCached = var1.readNullableLargeSmart(1492591549) * -1540554648;
                } else if (var2 == -218072451) {
                    this.linkedNoteId = Buffer.readUnsignedSmart(var1, -490308644) * -750300165;
                } else if (var2 == 139) {
                    this.maleModelId = var1.readIntSmart(-1686541486) * 428340223;
                } else if (var2 == 140) {
                    this.maleOffsetY = var1.readIntSmart(-1577399465) * -200087443;
                } else if (var2 == 721958111) {
                    this.noteId = var1.readSignedSmart(-1689198104) * -242289019;
                } else if (var2 == 149) {
                    this.ambient = var1.readUnsignedShort(-1510493445) * 672277094;
                } else if (var2 == -584862764) {
                    this.params = ParamDecoder.readParams(var1, this.params, 145377863);
                }
            }
        }

    }

    @ObfuscatedName("av")
    public int resolveShiftClickIndex(int var1) {
        // -2 means no explicit index was set; derive one from the inventory actions
        if (this.shiftClickActionIndexCached == -2) {
            // -1 turns the action off. A value of 0 or more is returned only if that
            // inventoryActions slot holds text, and it must be below five, the array's length.
            // Example: with the defaults, groundActionIndex is -2 and slot 4 is "Drop", so the
            // result is 4.
            if (this.groundActionIndex != -1 && this.inventoryActions != null) {
                if (this.groundActionIndex >= 0) {
                    return this.inventoryActions[this.groundActionIndex] != null ? this.groundActionIndex : -1;
                } else {
                    return "Drop".equalsIgnoreCase(this.inventoryActions[4]) ? 4 : -1;
                }
            }

            return -1;
        }

        // An explicit index from opcode 114 of decodeLegacy or from setShiftClickActionIndex is
        // returned unchecked, even if that slot is empty.
        return this.shiftClickActionIndexCached;
    }

    @ObfuscatedName("aw")
    @ObfuscatedSignature(
            signature = "(IB)Lgm;",
            garbageValue = "-37"
    )
    public final ModelData buildWornModel(int var1, byte var2) {
        // var1 of 1 picks the second id set, and any other value picks the first. The third part
        // is considered only when the second is present.
        int var3 = this.maleHeadModelId;
        int var4 = this.femaleModel2Id;
        int var5 = this.femaleModelAltId2 * -1273526925;
        if (var1 == 1) {
            var3 = this.femaleModelId * 238148773;
            var4 = this.femaleHeadModelId;
            var5 = this.femaleHeadModelAltId;
        }

        if (var3 == -1) {
            return null;
        } else {
            ModelData var6 = ModelData.load(modelIndex, var3, 0);
            if (var4 != -1) {
                ModelData var7 = ModelData.load(modelIndex, var4, 0);
                ModelData var8;
                ModelData[] var9;
                // Merges two or three parts into one ModelData, so the vertical offset and the
                // recolors below apply to the combined model.
                if (var5 != -1) {
                    var8 = ModelData.load(modelIndex, var5, 0);
                    var9 = new ModelData[]{var6, var7, var8};
                    var6 = new ModelData(var9, 3);
                } else {
                    var9 = new ModelData[]{var6, var7};
                    var6 = new ModelData(var9, 2);
                }
            }

            int var10;
            // Only the vertical axis moves. var1 of 0 uses maleOffsetX and var1 of 1 uses the
            // scaled maleOffsetY, and a zero offset skips translate. Any other var1 gets no offset
            // at all.
            if (var1 == 0 && this.maleOffsetX != 0) {
                var6.translate(0, this.maleOffsetX, 0);
            }

            if (var1 == 1 && this.maleOffsetY * -970219829 != 0) {
                var6.translate(0, this.maleOffsetY * -970219829, 0);
            }

            if (this.colorToReplace != null) {
                for(var10 = 0; var10 < this.colorToReplace.length; ++var10) {
                    var6.recolor(this.colorToReplace[var10], this.colorToReplaceWith[var10]);
                }
            }

            if (this.textureToReplace != null) {
                for(var10 = 0; var10 < this.textureToReplace.length; ++var10) {
                    var6.retexture(this.textureToReplace[var10], this.textureToReplaceWith[var10]);
                }
            }

            return var6;
        }
    }

    @ObfuscatedName("ax")
    @ObfuscatedSignature(
            signature = "(Lvg;IB)V",
            garbageValue = "-45"
    )
    void decode(Buffer var1, int var2, byte var3) {
        // Applies one opcode's payload to this definition. An opcode with no branch reads nothing
        // and changes nothing, so its payload bytes would be read as the next opcode by decodeAll.
        if (var2 == 1) {
            this.inventoryModelId = var1.readInt(-1901882180) * 313481431;
        } else if (var2 == 2) {
            this.name = var1.readString((byte)1);
        } else if (var2 == 3) {
            this.examine = var1.readString((byte)1);
        } else if (var2 == 4) {
            this.zoom2d = var1.readInt(-1618450369) * 658100871;
        } else if (var2 == 5) {
            this.xan2d = var1.readInt(-1531680434);
        } else if (var2 == 6) {
            this.yan2d = var1.readInt(-2027957651);
        } else if (var2 == 7) {
            // The value is folded into the signed 16-bit range: anything above 32767 has 65536
            // taken off it. For example 65535 becomes -1 and 32768 becomes -32768, while 100 stays
            // 100.
            this.offsetX2d = var1.readInt(-1835502369);
            if (this.offsetX2d > 32767) {
                this.offsetX2d -= 65536;
            }
        } else if (var2 == 8) {
            this.offsetY2d = var1.readInt(-1431113676);
            if (this.offsetY2d > 32767) {
                this.offsetY2d -= 65536;
            }
        } else if (var2 == 9) {
            // The string is read only to move past it; nothing keeps it.
            var1.readString((byte)1);
        } else if (var2 == 11) {
            // Opcode 11 has no payload and just marks the item stackable; isStackable tests for a
            // non-zero value.
            this.stackable = 1;
        } else if (var2 == 12) {
            this.price = var1.readUnsignedByte(-1833593146);
        } else if (var2 == 13) {
            this.weightCache = Buffer.readUnsignedSmart(var1, -98603808);
        } else if (var2 == 14) {
            this.countCo = Buffer.readUnsignedSmart(var1, 351187200);
        } else if (var2 == 16) {
            this.members = true;
        } else if (var2 == 23) {
            this.maleHeadModelId = var1.readInt(-1742754546);
            this.maleOffsetX = Buffer.readUnsignedSmart(var1, 217011877);
        } else if (var2 == 24) {
            this.femaleModel2Id = var1.readInt(-1422150234);
        } else if (var2 == 25) {
            // Both values are scaled before storing. buildWornModel and isWearModelReady multiply
            // femaleModelId back, and buildWornModel does the same for maleOffsetY, before use.
            this.femaleModelId = var1.readInt(-1451977088) * -1907184851;
            this.maleOffsetY = Buffer.readUnsignedSmart(var1, -1753197995) * -693217565;
        } else if (var2 == 26) {
            this.femaleHeadModelId = var1.readInt(-2105859328);
        } else if (var2 == 27) {
            this.notedId = Buffer.readUnsignedSmart(var1, -2102903752);
        } else if (var2 >= 30 && var2 < 35) {
            // Opcodes 30–34 map to ground slots 0–4. The text "Hidden", in any case, clears the
            // slot. Example: opcode 32 with "hidden" leaves groundActions[2] null, which hides the
            // default "Take" when it is slot 2.
            this.groundActions[var2 - 30] = var1.readString((byte)1);
            if (this.groundActions[var2 - 30].equalsIgnoreCase("Hidden")) {
                this.groundActions[var2 - 30] = null;
            }
        } else if (var2 >= 35 && var2 < 40) {
            // Opcodes 35–39 map to inventory slots 0–4 with no filtering, so opcode 39 can replace
            // the default "Drop" in slot 4 and so change what resolveShiftClickIndex returns.
            this.inventoryActions[var2 - 35] = var1.readString((byte)1);
        } else {
            int var5;
            int var4;
            if (var2 == 40) {
                // Reads a count and then that many (from, to) pairs. Both arrays get the same
                // length, so the pairs line up for the recolor loops in the model builders. Each
                // value is cast to short, which keeps only its low 16 bits.
                var4 = Buffer.readUnsignedSmart(var1, -663275470);
                this.colorToReplace = new short[var4];
                this.colorToReplaceWith = new short[var4];

                for(var5 = 0; var5 < var4; ++var5) {
                    this.colorToReplace[var5] = (short)var1.readInt(-2101337972);
                    this.colorToReplaceWith[var5] = (short)var1.readInt(-1733173589);
                }
            } else if (var2 == 41) {
                // Same layout as opcode 40 but for textures, giving equal-length arrays for the
                // retexture loops.
                var4 = Buffer.readUnsignedSmart(var1, -1020527978);
                this.textureToReplace = new short[var4];
                this.textureToReplaceWith = new short[var4];

                for(var5 = 0; var5 < var4; ++var5) {
                    this.textureToReplace[var5] = (short)var1.readInt(-2029220469);
                    this.textureToReplaceWith[var5] = (short)var1.readInt(-1679462021);
                }
            } else if (var2 == 42) {
                // Stored as read. resolveShiftClickIndex later indexes inventoryActions with it,
                // so only 0–4, or -1 to turn the action off, work there.
                this.groundActionIndex = var1.readUnsignedByteAlt(1693987869);
            } else if (var2 == 43) {
                // Row indices outside 0–4 still have their entries read, so the buffer stays in
                // step. Each entry is read as slot + 1, so a read value of 1 stores the string in
                // slot 0, and a read value of 0 ends the list.
                var4 = Buffer.readUnsignedSmart(var1, -335421453);
                if (this.groundActionsTable == null) {
                    this.groundActionsTable = new String[5][];
                }

                // Rows are created only on demand, so rows never named in the stream stay null,
                // and copyFromNote shares the rows as they are.
                boolean var7 = var4 >= 0 && var4 < 5;
                if (var7 && this.groundActionsTable[var4] == null) {
                    this.groundActionsTable[var4] = new String[20];
                }

                while(true) {
                    var5 = Buffer.readUnsignedSmart(var1, 320476306) - 1;
                    if (var5 == -1) {
                        break;
                    }

                    String var6 = var1.readString((byte)1);
                    if (var7 && var5 >= 0 && var5 < 20) {
                        this.groundActionsTable[var4][var5] = var6;
                    }
                }
            } else if (var2 == 65) {
                // Opcode 65 has no payload; it only marks the item tradeable.
                this.tradeable = true;
            } else if (var2 == 75) {
                this.shiftClickIndex = var1.readUnsignedByteSmart((byte)-63);
            } else if (var2 == 78) {
                this.femaleModelAltId2 = var1.readInt(-1441624407) * -716232773;
            } else if (var2 == 79) {
                this.femaleHeadModelAltId = var1.readInt(-1963315117);
            } else if (var2 == 90) {
                this.maleModelAltId2 = var1.readInt(-1858928912) * -592168455;
            } else if (var2 == 91) {
                this.femaleModelAltId = var1.readInt(-1570694730);
            } else if (var2 == 92) {
                this.maleModelId = var1.readInt(-1717023352);
            } else if (var2 == 93) {
                this.maleModelAltId = var1.readInt(-1976689001) * -31902223;
            } else if (var2 == 94) {
                // Opcode 94's value is read only to move past it.
                var1.readInt(-1525711374);
            } else if (var2 == 95) {
                this.zan2d = var1.readInt(-1548554953);
            } else if (var2 == 97) {
                this.linkedNoteId = var1.readInt(-1526157576);
            } else if (var2 == 98) {
                this.noteId = var1.readInt(-2136555030);
            } else if (var2 >= 100 && var2 < 110) {
                // Both count arrays are created on the first opcode of the range, so the threshold
                // scan in the model builders can rely on them existing together.
                if (this.countValues == null) {
                    this.countValues = new int[10];
                    this.countThresholds = new int[10];
                }

                // Opcode 100 + i fills slot i with the variant id and then its threshold. Example:
                // opcode 103 sets countValues[3] and countThresholds[3]. Slots never written keep
                // a threshold of 0 and are skipped by the scan.
                this.countValues[var2 - 100] = var1.readInt(-1756336785);
                this.countThresholds[var2 - 100] = var1.readInt(-1748969520);
            } else if (var2 == 110) {
                this.scaleX = var1.readInt(-1670218834);
            } else if (var2 == 111) {
                this.scaleY = var1.readInt(-1454835776);
            } else if (var2 == 112) {
                this.scaleZ = var1.readInt(-2093225778);
            } else if (var2 == 113) {
                // Stored scaled; getAmbient and the lighting call in buildInventoryModel multiply
                // it back by the same factor before use.
                this.ambient = var1.readUnsignedByteAlt(1737841115) * 726262827;
            } else if (var2 == 114) {
                this.contrastRaw = var1.readUnsignedByteAlt(1725244498);
            } else if (var2 == 115) {
                this.countObjIndex = Buffer.readUnsignedSmart(var1, -1961995258);
            } else if (var2 == 139) {
                this.countCoOffset = var1.readInt(-1923910412);
            } else if (var2 == 140) {
                this.femaleOffsetX = var1.readInt(-1751238622);
            } else if (var2 == 148) {
                this.placeholderId = var1.readInt(-1702163081);
            } else if (var2 == 149) {
                this.placeholderTemplateId = var1.readInt(-1941364940);
            } else if (var2 == 249) {
                // Passes the current table to ParamDecoder and stores whatever it returns, so
                // params set before this opcode are handed to the decoder.
                this.params = ParamDecoder.readParams(var1, this.params, -110832499);
            }
        }

    }

    @ObfuscatedName("fu")
    public int getStackable() {
        return this.stackable;
    }

    @ObfuscatedName("id")
    @ObfuscatedSignature(
            signature = "(Lkm;Lkm;)V"
    )
    public void setMembersNameFrom(ItemDefinition2 var1, ItemDefinition2 var2) {
        // Only var2 is read, and its membersName is copied even when null.
        this.membersName = var2.getMembersName();
    }

    @ObfuscatedName("nq")
    @ObfuscatedSignature(
            signature = "(ILtp;)V"
    )
    public void setParam(int var1, HashNode var2) {
        // The param's declared type must match the node: a StringParam needs a string-typed param
        // and any other node needs an int-typed one. A mismatch throws IllegalArgumentException
        // before anything is stored.
        ItemDefinition var3 = Client.client.getParamDefinition(var1);
        if (var3.isStringType() != var2 instanceof StringParam) {
            if (var3.isStringType()) {
                throw new IllegalArgumentException("trying to put int into string param");
            } else {
                throw new IllegalArgumentException("trying to put string into int param");
            }
        } else {
            // The table is created with 16 buckets on the first write, and getParam returns null
            // until then.
            if (this.getParams() == null) {
                this.setParams(new NodeHashTable(16));
            }

            this.getParams().put(var2, (long)var1);
        }
    }

    @ObfuscatedName("nr")
    @ObfuscatedSignature(
            signature = "(Lkm;Lkm;)V"
    )
    public void updateMembersName(ItemDefinition2 var1, ItemDefinition2 var2) {
        // Same as setMembersNameFrom: var1 is ignored and var2's membersName is copied.
        this.membersName = var2.getMembersName();
    }

    @ObfuscatedName("oz")
    public void postChange() {
        // membersName is set to the current name before the event goes out, so subscribers see the
        // two matching unless they change one of them.
        this.membersName = this.getName();
        PostItemComposition var1 = new PostItemComposition(this);
        Client.client.getCallbacks().post(var1);
    }

    @Override
    public int getPrice() {
        return this.price;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getMembersName() {
        return this.membersName;
    }

    @Override
    public IterableHashTable getParams() {
        return this.params;
    }

    @Override
    public int getShiftClickActionIndex() {
        // The argument is not read by resolveShiftClickIndex; the result depends only on the
        // fields.
        return this.resolveShiftClickIndex(-379483845);
    }

    @Override
    public int getLinkedNoteId() {
        return this.linkedNoteId;
    }

    @ObfuscatedName("tq")
    @ObfuscatedSignature(
            signature = "(Lkm;Lkm;)V"
    )
    public void updateMembersNameFromNote(ItemDefinition2 var1, ItemDefinition2 var2) {
        // Copies var2's membersName. var1 is passed in but not read.
        this.membersName = var2.getMembersName();
    }

    @Override
    public void setParams(IterableHashTable var1) {
        // Any table that is not a NodeHashTable makes this cast throw ClassCastException, and null
        // clears the params.
        this.params = (NodeHashTable)var1;
    }

    @Override
    public void setTextureToReplaceWith(short[] var1) {
        this.textureToReplaceWith = var1;
    }

    @Override
    public void setYan2d(int var1) {
        this.yan2d = var1;
    }

    @Override
    public void setValue(int var1, int var2) {
        // Wrapping the value in an IntParam means setParam throws if var1 names a string-typed
        // param.
        this.setParam(var1, new IntParam(var2));
    }

    @Override
    public boolean isStackable() {
        // Any non-zero stackable value counts as stackable, not only the 1 that opcode 11 and
        // copyAsPlaceholder store.
        return this.getStackable() != 0;
    }

    @Override
    public int getZan2d() {
        return this.zan2d;
    }

    @Override
    public void setInventoryModel(int var1) {
        // Applies the same factor as decode does for opcode 1, so the value passes through
        // getInventoryModel and the model loads just as a decoded one would.
        this.inventoryModelId = var1 * 313481431;
    }

    @Override
    public int getHaPrice() {
        int var1 = this.getPrice();
        // Sixty percent of the price, truncated toward zero. Examples: 100 gives 60, 7 gives 4
        // (from 4.2), and the default of 1 gives 0.
        return (int)((float)var1 * 0.6F);
    }

    @Override
    public void setTextureToReplace(short[] var1) {
        this.textureToReplace = var1;
    }

    @Override
    public boolean isTradeable() {
        return this.tradeable;
    }

    @Override
    public void setColorToReplaceWith(short[] var1) {
        this.colorToReplaceWith = var1;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public int getInventoryModel() {
        // This factor is the one buildInventoryModel and buildModel apply before loading, so the
        // returned value is the id handed to the model archive.
        return this.inventoryModelId * 338107111;
    }

    @Override
    public short[] getColorToReplaceWith() {
        return this.colorToReplaceWith;
    }

    @Override
    public int getAmbient() {
        // Returns the same product that buildInventoryModel adds 64 to when it lights the model.
        return this.ambient * 2059123331;
    }

    @Override
    public void setColorToReplace(short[] var1) {
        this.colorToReplace = var1;
    }

    @Override
    public void setZan2d(int var1) {
        this.zan2d = var1;
    }

    @Override
    public int getPlaceholderTemplateId() {
        return this.placeholderTemplateId;
    }

    @Override
    public short[] getTextureToReplace() {
        return this.textureToReplace;
    }

    @Override
    public int getXan2d() {
        return this.xan2d;
    }

    @Override
    public void setShiftClickActionIndex(int var1) {
        // Any value other than -2 is then returned directly by getShiftClickActionIndex. Setting
        // -2 brings back the derivation from groundActionIndex.
        this.shiftClickActionIndexCached = var1;
    }

    @Override
    public short[] getColorToReplace() {
        return this.colorToReplace;
    }

    @Override
    public void setXan2d(int var1) {
        this.xan2d = var1;
    }

    @Override
    public String[] getInventoryActions() {
        return this.inventoryActions;
    }

    @Override
    public void setValue(int var1, String var2) {
        this.setParam(var1, new StringParam(var2));
    }

    @Override
    public int getContrast() {
        // Scales the stored byte by 5; for lighting, buildInventoryModel adds a further 768 on top
        // of this.
        return 5 * this.contrastRaw;
    }

    @Override
    public void setName(String var1) {
        this.name = var1;
    }

    @Override
    public boolean isMembers() {
        return this.members;
    }

    @Override
    public int getNote() {
        return this.noteId;
    }

    @Override
    public short[] getTextureToReplaceWith() {
        return this.textureToReplaceWith;
    }

    @Override
    public int getPlaceholderId() {
        return this.placeholderId;
    }

    @Override
    public int getIntValue(int var1) {
        // A stored node is cast to IntParam, so a StringParam under this id throws
        // ClassCastException. With no node, the param definition's int default is returned, but
        // only for an int-typed param; a string-typed one throws IllegalArgumentException.
        HashNode var2 = this.getParam(var1);
        if (var2 != null) {
            IntParam var4 = (IntParam)var2;
            return var4.getValue();
        } else {
            ItemDefinition var3 = Client.client.getParamDefinition(var1);
            if (var3.isStringType()) {
                throw new IllegalArgumentException("trying to get int from string param");
            } else {
                return var3.getIntDefault();
            }
        }
    }

    @Override
    public String getStringValue(int var1) {
        // The mirror of getIntValue. A stored node must be a StringParam, and with no node the
        // definition's string default is returned only when the param is string-typed.
        HashNode var2 = this.getParam(var1);
        if (var2 != null) {
            StringParam var4 = (StringParam)var2;
            return (String)var4.getValue();
        } else {
            ItemDefinition var3 = Client.client.getParamDefinition(var1);
            if (!var3.isStringType()) {
                throw new IllegalArgumentException("trying to get string from int param");
            } else {
                return var3.getStringDefault();
            }
        }
    }

    @Override
    public int getYan2d() {
        return this.yan2d;
    }

    @ObfuscatedName("zz")
    @ObfuscatedSignature(
            signature = "(Lkm;I)Z"
    )
    public static boolean hasTextureToReplace(ItemDefinition2 var0, int var1) {
        // For a non-null definition, this reports whether textureToReplaceWith is set.
        return var0 == null ? var0.hasColorToReplace(var1) : var0.textureToReplaceWith != null;
    }

    @ObfuscatedName("ii")
    @ObfuscatedSignature(
            signature = "(Lkm;IB)Z"
    )
    public static boolean isWearReady(ItemDefinition2 var0, int var1, byte var2) {
        if (var0 == null) {
            var0.isModelLoaded(var1, var2);
        }

        // Picks the same id pair as getMaleModel for the same var1, so a true result means the
        // files getMaleModel loads are ready. A primary id of -1 counts as ready.
        int var3 = var0.maleModelAltId2 * -1768605623;
        int var4 = var0.maleModelId;
        if (var1 == 1) {
            var3 = var0.femaleModelAltId;
            var4 = var0.maleModelAltId * 584260369;
        }

        if (var3 == -1) {
            return true;
        } else {
            boolean var5 = true;
            if (!modelIndex.isFileReady(var3, 0, (byte)75)) {
                var5 = false;
            }

            if (var4 != -1 && !modelIndex.isFileReady(var4, 0, (byte)71)) {
                var5 = false;
            }

            return var5;
        }
    }

    @ObfuscatedName("mf")
    @ObfuscatedSignature(
            signature = "(Lkm;Lvg;I)V"
    )
    public static void decodeAll(ItemDefinition2 var0, Buffer var1, int var2) {
        if (var0 == null) {
            var0.decodeLegacy(var1, var2);
        }

        // Decodes opcodes in the order they appear until a zero opcode ends the definition. Each
        // opcode's payload is consumed by decode before the next opcode is read, so a payload of
        // the wrong length puts every later opcode out of step.
        while(true) {
            int var3 = Buffer.readUnsignedSmart(var1, -45182207);
            if (var3 == 0) {
                return;
            }

            var0.decode(var1, var3, (byte)-45);
        }
    }
}
