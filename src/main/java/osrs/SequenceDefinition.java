/*
 * Holds one animation sequence, filled from an opcode stream, and applies its frames to models.
 * Frames come from one of two sources. When animFrameId is negative, each packedFrames entry
 * selects a FrameGroup through FrameGroupStore with its high 16 bits and a frame in that group
 * with its low 16 bits. Otherwise a ModelLoader is resolved by animFrameId through SkeletonStore,
 * frameCache and skeletonArchive. Frame arguments may be negative, with the sign bit marking extra
 * packed data such as a tween position. The merge methods combine two sequences on one model
 * through groupMask or slotMask. initDefaults reads the masks, so it must run after decoding.
 */
package osrs;

import com.google.common.collect.ImmutableSet;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Animation;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * The Animation interface is met by getId, getNumFrames and the two restart mode accessors. Each
 * transform method returns a model produced by duplicateModel or duplicateStatic and then
 * animated, never the model argument itself.
 */
@ObfuscatedName("kr")
public class SequenceDefinition extends BaseConfig implements Animation {
    /**
     * When true, mergeSequences and mergeStatic hand off to applyMergedFrames, but only if neither
     * sequence has an animFrameId set.
     */
    @ObfuscatedName("ab")
    static boolean mergeEnabled = false;
    @ObfuscatedName("ac")
    @ObfuscatedSignature(
        signature = "Lms;"
    )
    public static LruCache sharedCache = new LruCache(64);
    /**
     * Keyed by animFrameId and holding ModelLoader values. It is consulted before
     * ObjectDefinition.loadModel, and non-null loads are stored back, so a later call with the
     * same id skips the archive load.
     */
    @ObfuscatedName("ad")
    @ObfuscatedSignature(
        signature = "Lms;"
    )
    public static LruCache frameCache = new LruCache(100);
    @ObfuscatedName("ae")
    @ObfuscatedSignature(
        signature = "Lms;"
    )
    public static LruCache frameCacheBackup = new LruCache(100);
    /**
     * Filled by opcode 1 at the same size as packedFrames. The entry for the current frame is
     * passed as the last argument of animateBlended, next to the tween position.
     */
    @ObfuscatedName("aa")
    public int[] frameLengths;
    /**
     * Filled by opcode 12 with the same high/low packing as packedFrames and read at the same
     * frame index by buildFrameTransform. A low half of 0xFFFF means that frame has no overlay.
     */
    @ObfuscatedName("af")
    int[] overlayFrameIds;
    @ObfuscatedName("ag")
    @ObfuscatedGetter(
        intValue = 1342396509
    )
    public int loopOffset = -1;
    /**
     * Set by opcode 2. When interpolation runs past the last frame, applyTransformWithMode and
     * applyFrameSimple subtract it from the next index. With 10 frames, frame 9 and an offset of
     * 4, the next frame becomes 10 - 4 = 6.
     */
    @ObfuscatedName("ah")
    @ObfuscatedSignature(
        signature = "[Ljt;"
    )
    public FrameShape[] frameShapes;
    /**
     * Decoded by opcode 13. An entry is null when its id or repeat is below 1, or its range or
     * offset is negative.
     */
    @ObfuscatedName("ai")
    @ObfuscatedGetter(
        intValue = 2044620017
    )
    public int leftHandItem = -1;
    /**
     * frameStart and frameEnd are both set by opcode 16. Until then both are 0, so getFrameSpan
     * returns 0.
     */
    @ObfuscatedName("aj")
    @ObfuscatedGetter(
        intValue = -848044183
    )
    int frameStart = 0;
    @ObfuscatedName("ak")
    @ObfuscatedGetter(
        intValue = 1295041089
    )
    public int priority = 5;
    /**
     * Decoded by opcode 15, keyed by an unsigned short. As in frameShapes, values may be null when
     * a shape fails validation.
     */
    @ObfuscatedName("al")
    public Map frameShapeMap;
    @ObfuscatedName("ap")
    public boolean stretches = false;
    /**
     * Opcode 14 sets this. Any value of 0 or more switches every transform path from packedFrames
     * to the ModelLoader path. hasAnimFrame, isFrameSet and isFrameLoaded all test only this
     * field.
     */
    @ObfuscatedName("aq")
    @ObfuscatedGetter(
        intValue = 2132123781
    )
    public int animFrameId = -1;
    /**
     * Opcode 17 sets this to 256 flags. It is passed to applyAnimState and applyAnimStateAlt when
     * merging loader-based sequences. It also decides the walkMode and runMode defaults.
     */
    @ObfuscatedName("ar")
    boolean[] slotMask;
    @ObfuscatedName("as")
    @ObfuscatedGetter(
        intValue = -976678369
    )
    int frameEnd = 0;
    @ObfuscatedName("at")
    @ObfuscatedGetter(
        intValue = 1260474425
    )
    public int rightHandItem = -1;
    /**
     * Returned by getId and checked against specialIds when a tween runs past the last frame.
     */
    @ObfuscatedName("au")
    public int animationId = -1;
    /**
     * Opcode 3 fills this with count entries plus a final sentinel of 9999999. It is the mask used
     * by every masked merge of two group-based frames.
     */
    @ObfuscatedName("av")
    int[] groupMask;
    /**
     * Each entry packs a FrameGroup id in its high 16 bits and a frame id in its low 16 bits. For
     * example, 0x00050003 means group 5, frame 3.
     */
    @ObfuscatedName("aw")
    public int[] packedFrames;
    /**
     * The archive passed to ObjectDefinition.loadModel whenever frameCache has no loader for
     * animFrameId.
     */
    @ObfuscatedName("ao")
    @ObfuscatedSignature(
        signature = "Lob;"
    )
    public static Archive skeletonArchive;
    /**
     * Defaults to 99. Opcode 8 replaces it and sets hasFallbackFrame, so the flag shows whether
     * the value was decoded.
     */
    @ObfuscatedName("az")
    @ObfuscatedGetter(
        intValue = -364428165
    )
    public int fallbackFrame = 99;
    /**
     * Defaults to 2, set by opcode 11, and exposed through getRestartMode and setRestartMode.
     */
    @ObfuscatedName("bc")
    @ObfuscatedGetter(
        intValue = 1815817081
    )
    public int restartMode = 2;
    @ObfuscatedName("bg")
    public boolean hasFallbackFrame = false;
    /**
     * runMode and walkMode stay at -1 unless opcode 10 or 9 sets them, or initDefaults later
     * replaces the -1 with 0 or 2.
     */
    @ObfuscatedName("bj")
    @ObfuscatedGetter(
        intValue = 1138781401
    )
    public int runMode = -1;
    @ObfuscatedName("bz")
    @ObfuscatedGetter(
        intValue = 747483339
    )
    public int walkMode = -1;
    /**
     * Animation ids whose tween never wraps. When the next frame passes the end, these ids get -1,
     * which means no blend target, instead of a loop offset or restart.
     */
    @ObfuscatedName("cd")
    public static final Set specialIds;

    static {
        specialIds = ImmutableSet.of(472, 1729);
    }

    /**
     * Package-private. Every field keeps the default shown above until its opcode is decoded.
     */
    SequenceDefinition() {
    }

    /**
     * Gives the same result as hasAnimFrame and isFrameSet, since all three test animFrameId >= 0.
     */
    @ObfuscatedName("zg")
    public boolean isFrameLoaded() {
        return this.hasAnimFrame(553559781);
    }

    /**
     * Puts this sequence's frame and another sequence's frame on one copy of the model. Both frame
     * arguments lose their flag bits first, and no tween is applied here. Group-based frames are
     * split by groupMask, and loader-based frames by slotMask. If a needed loader is not ready,
     * the copy is returned with whatever has been applied so far. If a FrameGroup is missing, the
     * call falls back to a single-sequence render through applyFrameSimple.
     */
    @ObfuscatedName("ac")
    @ObfuscatedSignature(
        signature = "(Lhr;ILkr;II)Lhr;"
    )
    public Model mergeSequences(Model model, int frame, SequenceDefinition other, int otherFrame, int garbage) {
        // negative frame values carry a flag bit and extra data in the upper bits
        if (frame < 0) {
            int unpacked = frame ^ 0x80000000;
            frame = unpacked & '\uffff';
        }

        if (otherFrame < 0) {
            int unpacked = otherFrame ^ 0x80000000;
            otherFrame = unpacked & '\uffff';
        }

        // Holds the unpacked index for now. Only the group-based branch below replaces it with the
        // frame id from packedFrames, which is what the final masked apply uses.
        int packedFrame = frame;
        if (mergeEnabled && !this.hasAnimFrame(553559781) && !other.hasAnimFrame(553559781)) {
            return applyMergedFrames(this, model, frame, other, otherFrame, (byte) -64);
        }

        // The copy is made before either branch, so an early return of result still yields a
        // duplicate rather than the argument.
        Model result = model.duplicateModel(false);
        boolean applyOwnLast = false;
        FrameGroup group = null;
        ModelTable skeleton = null;
        if (this.hasAnimFrame(553559781)) {
            ModelLoader loader = this.loadFrame((byte) 1);
            if (loader == null) {
                return result;
            }

            // With both sequences loader-based and no slotMask, nothing can divide the model
            // between them, so only this sequence's frame is applied.
            if (other.hasAnimFrame(553559781) && slotMask == null) {
                result.animateWithEntity(loader, frame);
                return result;
            }

            skeleton = loader.skeleton;
            // The last flag is true only when the other sequence is group-based. The skeleton kept
            // here is reused for the other sequence's loader below.
            result.applyAnimState(skeleton, loader, frame, slotMask, false, !other.hasAnimFrame(553559781));
        } else {
            packedFrame = packedFrames[frame];
            // A missing group means this frame cannot be shown, so the other sequence is rendered
            // alone.
            group = FrameGroupStore.lookup(packedFrame >> 16, -983780557);
            packedFrame &= '\uffff';
            if (group == null) {
                return other.applyFrameSimple(model, otherFrame, (byte) -94);
            }

            if (!other.hasAnimFrame(553559781) && (groupMask == null || otherFrame == -1)) {
                result.animateFrame(group, packedFrame);
                return result;
            }

            if (groupMask == null || otherFrame == -1) {
                result.animateFrame(group, packedFrame);
                return result;
            }

            // When the other sequence is loader-based, this sequence's masked frame is applied
            // after the other's loader state, at the end. Otherwise it is applied first, here.
            applyOwnLast = other.hasAnimFrame(553559781);
            if (!applyOwnLast) {
                Model.applyMaskedFrame(result, group, packedFrame, groupMask, false);
            }
        }

        if (other.hasAnimFrame(553559781)) {
            ModelLoader otherLoader = other.loadFrame((byte) 1);
            if (otherLoader == null) {
                return result;
            }

            // Reached with skeleton still null only when this sequence was group-based, so the
            // other loader supplies the skeleton.
            if (skeleton == null) {
                skeleton = otherLoader.skeleton;
            }

            result.applyAnimState(skeleton, otherLoader, otherFrame, slotMask, true, true);
        } else {
            int otherPacked = other.packedFrames[otherFrame];
            FrameGroup otherGroup = FrameGroupStore.lookup(otherPacked >> 16, 1753561382);
            otherPacked &= '\uffff';
            if (otherGroup == null) {
                return this.applyFrameSimple(model, packedFrame, (byte) -13);
            }

            // Both sides share groupMask. The final boolean is true for the other sequence's frame
            // and false for this sequence's frame.
            Model.applyMaskedFrame(result, otherGroup, otherPacked, groupMask, true);
        }

        if (applyOwnLast && group != null) {
            Model.applyMaskedFrame(result, group, packedFrame, groupMask, false);
        }

        // Runs once, after every frame has been applied to the copy.
        result.invalidateBounds();
        return result;
    }

    /**
     * Renders one frame with no tween, plus an overlay frame from overlayFrameIds at the same
     * index when one exists. For example, with overlayFrameIds[2] = 0x00070004, frame 2 also
     * applies frame 4 of group 7 after the base frame. Loader-based sequences go to
     * applyFrameSimple.
     */
    @ObfuscatedName("ad")
    @ObfuscatedSignature(
        signature = "(Lhr;II)Lhr;",
        garbageValue = "-970065689"
    )
    public Model buildFrameTransform(Model model, int frame, int garbage) {
        if (!this.hasAnimFrame(553559781)) {
            int packed = packedFrames[frame];
            FrameGroup group = FrameGroupStore.lookup(packed >> 16, 501952869);
            packed &= '\uffff';
            if (group == null) {
                // A missing base group yields a plain duplicate with no animation, and no overlay
                // is tried.
                return model.duplicateModel(true);
            }

            FrameGroup overlayGroup = null;
            int overlayPacked = 0;
            // A shorter or missing overlayFrameIds array just means frames at or past its length
            // have no overlay.
            if (overlayFrameIds != null && frame < overlayFrameIds.length) {
                overlayPacked = overlayFrameIds[frame];
                overlayGroup = FrameGroupStore.lookup(overlayPacked >> 16, 70224763);
                overlayPacked &= '\uffff';
            }

            if (overlayGroup != null && overlayPacked != '\uffff') {
                // The duplicate flag is true only when FrameGroup.hasFrame is false for both the
                // base and the overlay frame.
                Model result = model.duplicateModel(!FrameGroup.hasFrame(group, packed, -1021086268) & !FrameGroup.hasFrame(overlayGroup, overlayPacked, -209478589));
                result.animateFrame(group, packed);
                result.animateFrame(overlayGroup, overlayPacked);
                return result;
            }

            Model result = model.duplicateModel(!FrameGroup.hasFrame(group, packed, 299648828));
            result.animateFrame(group, packed);
            return result;
        }

        return this.applyFrameSimple(model, frame, (byte) -69);
    }

    /**
     * Both frame arguments are indices into packedFrames and are overwritten with the unpacked
     * frame ids. If this sequence's group is missing, the other sequence is rendered alone. If the
     * other's group is missing, only this frame is applied. Otherwise both are blended under
     * groupMask.
     */
    @ObfuscatedName("ae")
    @ObfuscatedSignature(
        signature = "(Lhr;ILkr;IB)Lhr;"
    )
    Model mergeFrameWithOther(Model model, int frame, SequenceDefinition other, int otherFrame, byte garbage) {
        frame = packedFrames[frame];
        FrameGroup group = FrameGroupStore.lookup(frame >> 16, -528042551);
        frame &= '\uffff';
        if (group == null) {
            return other.applyFrameSimple(model, otherFrame, (byte) -109);
        } else {
            otherFrame = other.packedFrames[otherFrame];
            FrameGroup otherGroup = FrameGroupStore.lookup(otherFrame >> 16, -1260514980);
            otherFrame &= '\uffff';
            if (otherGroup == null) {
                Model result = model.duplicateModel(!FrameGroup.hasFrame(group, frame, -1207699745));
                result.animateFrame(group, frame);
                return result;
            } else {
                Model result = model.duplicateModel(!FrameGroup.hasFrame(group, frame, -769503984) & !FrameGroup.hasFrame(otherGroup, otherFrame, -2130450047));
                result.animateBlendedMasked(group, frame, otherGroup, otherFrame, groupMask);
                return result;
            }
        }
    }

    /**
     * Returns frameEnd minus frameStart, both from opcode 16. For example, start 10 and end 40
     * give 30. The result is 0 when the opcode was absent.
     */
    @ObfuscatedName("al")
    @ObfuscatedSignature(
        signature = "(I)I",
        garbageValue = "-590525767"
    )
    public int getFrameSpan(int garbage) {
        return frameEnd - frameStart;
    }

    /**
     * Uses three paths. A negative frame on a group-based sequence blends toward the next frame.
     * Otherwise a group-based frame is applied alone through duplicateStatic. A loader-based
     * sequence applies its resolved loader.
     */
    @ObfuscatedName("am")
    @ObfuscatedSignature(
        signature = "(Lhr;II)Lhr;"
    )
    Model applyTransform(Model model, int frame, int garbage) {
        if (frame < 0 && !this.isFrameSet()) {
            // upper bits hold the tween position, lower bits the frame index
            int unpacked = frame ^ 0x80000000;
            // Bits 16 to 29 give the tween position and the low 16 bits give the index. For
            // example, 0x80050003 gives tween 5 and frame 3.
            int tween = unpacked >> 16 & 16383;
            frame = unpacked & '\uffff';
            int nextFrame = frame + 1;
            // No wrapping happens here. With 4 frames, frame 3 gives next index 4, which becomes
            // -1, so nextGroup stays null and no blend target is passed.
            if (nextFrame >= frameLengths.length) {
                nextFrame = -1;
            }

            int packed = packedFrames[frame];
            FrameGroup group = FrameGroupStore.lookup(packed >> 16, 0);
            int frameId = packed & '\uffff';
            int nextFrameId = -1;
            FrameGroup nextGroup = null;
            if (nextFrame != -1) {
                int nextPacked = packedFrames[nextFrame];
                nextGroup = FrameGroupStore.lookup(nextPacked >> 16, 0);
                nextFrameId = nextPacked & '\uffff';
            }

            if (group == null) {
                return model.duplicateModel(true);
            }

            // The duplicate flag comes from whether the current frame in the group has alpha. If a
            // group holds no entry at frameId, this indexing throws.
            Model result = model.duplicateModel(!group.frames[frameId].hasAlpha);
            result.animateBlended(group, frameId, nextGroup, nextFrameId, tween, frameLengths[frame]);
            return result;
        }

        // Strips the flag bits on the paths that take no tween. A negative frame on a loader-based
        // sequence reaches here too.
        if (frame < 0) {
            int unpacked = frame ^ 0x80000000;
            frame = unpacked & '\uffff';
        }

        if (!this.hasAnimFrame(553559781)) {
            int packed = packedFrames[frame];
            FrameGroup group = FrameGroupStore.lookup(packed >> 16, 1886378674);
            packed &= '\uffff';
            if (group == null) {
                return Model.duplicateStatic(model, true);
            }

            Model result = Model.duplicateStatic(model, !FrameGroup.hasFrame(group, packed, -1578022551));
            result.animateFrame(group, packed);
            return result;
        }

        int loaderId = animFrameId;
        ModelLoader loader = SkeletonStore.loadSprite(loaderId, -982761048);
        int state;
        // The state is 2 when no loader exists, 1 when one exists but isReady is false, and 0 when
        // ready. Only state 0 goes on to the cache lookup.
        if (loader == null) {
            state = 2;
        } else {
            state = loader.isReady(2034069244) ? 0 : 1;
        }

        ModelLoader resolved;
        if (state != 0) {
            resolved = null;
        } else {
            // The loader from SkeletonStore only gates readiness. The loader actually applied
            // comes from frameCache or from ObjectDefinition.loadModel.
            ModelLoader cached = (ModelLoader) LruCache.get(frameCache, loaderId);
            if (cached != null) {
                loader = cached;
            } else {
                cached = ObjectDefinition.loadModel(skeletonArchive, SkeletonRegistry.registry, loaderId, false, -1108878878);
                if (cached != null) {
                    frameCacheBackup.put(cached, loaderId);
                }

                loader = cached;
            }

            resolved = loader;
        }

        // Covers both a loader that is not ready and a null result from loadModel. Either way an
        // unanimated static duplicate is returned.
        if (resolved == null) {
            return Model.duplicateStatic(model, true);
        }

        Model result = Model.duplicateStatic(model, !resolved.isValid(-863639251));
        result.animateWithEntity(resolved, frame);
        return result;
    }

    /**
     * Decodes the value of one opcode into its field. Opcodes not handled here read nothing, so
     * the next value in the buffer is taken as the following opcode.
     */
    @ObfuscatedName("an")
    @ObfuscatedSignature(
        signature = "(Lvg;II)V",
        garbageValue = "1153207476"
    )
    void decodeField(Buffer buffer, int opcode, int garbage) {
        if (opcode == 1) {
            int count = buffer.readUnsignedShort(-1781833460);
            // The count is read once and sizes both frameLengths and packedFrames, so the two
            // arrays always have equal length after this opcode.
            frameLengths = new int[count];

            int i;
            for (i = 0; i < count; ++i) {
                frameLengths[i] = buffer.readUnsignedShort(-1890506890);
            }

            // The low halves are read first for every frame, then the high halves are added in a
            // second pass. A low half of 3 and a high half of 5 give 0x50003.
            packedFrames = new int[count];

            for (i = 0; i < count; ++i) {
                packedFrames[i] = buffer.readUnsignedShort(-2023862979);
            }

            for (i = 0; i < count; ++i) {
                packedFrames[i] += buffer.readUnsignedShort(-1718072774) << 16;
            }
        } else if (opcode == 2) {
            loopOffset = buffer.readUnsignedShort(-1669725253);
        } else if (opcode == 3) {
            int count = Buffer.readSmart(buffer, -2102007436);
            // Allocates one extra slot so the 9999999 sentinel can follow the count entries read
            // from the buffer.
            groupMask = new int[count + 1];

            for (int i = 0; i < count; ++i) {
                groupMask[i] = Buffer.readSmart(buffer, 187085485);
            }

            groupMask[count] = 9999999;
        } else if (opcode == 4) {
            stretches = true;
        } else if (opcode == 5) {
            priority = Buffer.readSmart(buffer, -1463061315);
        } else if (opcode == 6) {
            leftHandItem = buffer.readUnsignedShort(-1479264620);
        } else if (opcode == 7) {
            rightHandItem = buffer.readUnsignedShort(-2113272650);
        } else if (opcode == 8) {
            fallbackFrame = Buffer.readSmart(buffer, 362273249);
            // The flag records that the value was decoded, since fallbackFrame already has a
            // default of 99.
            hasFallbackFrame = true;
        } else if (opcode == 9) {
            walkMode = Buffer.readSmart(buffer, 42730457);
        } else if (opcode == 10) {
            runMode = Buffer.readSmart(buffer, -1969511721);
        } else if (opcode == 11) {
            restartMode = Buffer.readSmart(buffer, -1561370512);
        } else if (opcode == 12) {
            int count = Buffer.readSmart(buffer, -1473184840);
            // The count comes from readSmart here, not readUnsignedShort as in opcode 1. Otherwise
            // the two-pass low/high packing is the same.
            overlayFrameIds = new int[count];

            int i;
            for (i = 0; i < count; ++i) {
                overlayFrameIds[i] = buffer.readUnsignedShort(-1753044222);
            }

            for (i = 0; i < count; ++i) {
                overlayFrameIds[i] += buffer.readUnsignedShort(-1812301413) << 16;
            }
        } else if (opcode == 13) {
            int count = Buffer.readSmart(buffer, -1797855920);
            frameShapes = new FrameShape[count];

            for (int i = 0; i < count; ++i) {
                FrameShape shape;
                if (buffer != null) {
                    int id = buffer.readUnsignedShort(-1795788674);
                    int repeat = Buffer.readSmart(buffer, -982679540);
                    int range = Buffer.readSmart(buffer, -1838381763);
                    int offset = Buffer.readSmart(buffer, -1843936804);
                    // Any field out of range stores null at this index, so readers of frameShapes
                    // must allow null entries.
                    if (id >= 1 && repeat >= 1 && range >= 0 && offset >= 0) {
                        shape = new FrameShape(id, repeat, range, offset);
                    } else {
                        shape = null;
                    }
                } else {
                    shape = null;
                }

                frameShapes[i] = shape;
            }
        } else if (opcode == 14) {
            animFrameId = buffer.readInt(-506789569);
        } else if (opcode == 15) {
            int count = buffer.readUnsignedShort(-1453697582);
            // Each occurrence of opcode 15 replaces the whole map. A repeated key keeps the last
            // shape read for it.
            frameShapeMap = new HashMap<>();

            for (int i = 0; i < count; ++i) {
                int key = buffer.readUnsignedShort(-1540065768);
                FrameShape shape;
                if (buffer != null) {
                    int id = buffer.readUnsignedShort(-1719348157);
                    int repeat = Buffer.readSmart(buffer, -1196104153);
                    int range = Buffer.readSmart(buffer, -1002631521);
                    int offset = Buffer.readSmart(buffer, 228591611);
                    if (id >= 1 && repeat >= 1 && range >= 0 && offset >= 0) {
                        shape = new FrameShape(id, repeat, range, offset);
                    } else {
                        shape = null;
                    }
                } else {
                    shape = null;
                }

                frameShapeMap.put(key, shape);
            }
        } else if (opcode == 16) {
            frameStart = buffer.readUnsignedShort(-1438773885);
            frameEnd = buffer.readUnsignedShort(-1548663801);
        } else if (opcode == 17) {
            // A fresh array resets all 256 flags. Each index then read sets one flag, and an index
            // of 256 or more throws ArrayIndexOutOfBoundsException.
            slotMask = new boolean[256];

            int i;
            for (i = 0; i < slotMask.length; ++i) {
                slotMask[i] = false;
            }

            int count = Buffer.readSmart(buffer, 19294075);

            for (i = 0; i < count; ++i) {
                slotMask[Buffer.readSmart(buffer, -281294245)] = true;
            }
        }

    }

    /**
     * Works like applyFrameSimple but turns the model by orientation & 3 before animating and
     * turns it back afterwards. For example, orientation 5 masks to 1, so the model gets
     * rotateY90InPlace, then the frame, then rotateYMinus90InPlace. Case 2 uses negateXZ on both
     * sides, which undoes itself.
     */
    @ObfuscatedName("ao")
    @ObfuscatedSignature(
        signature = "(Lhr;III)Lhr;",
        garbageValue = "-1759663007"
    )
    Model applyTransformWithMode(Model model, int frame, int orientation, int garbage) {
        if (frame < 0 && !this.isFrameLoaded()) {
            int unpacked = frame ^ 0x80000000;
            int tween = unpacked >> 16 & 16383;
            frame = unpacked & '\uffff';
            int nextFrame = frame + 1;
            // Ids outside specialIds always subtract loopOffset, even at its default of -1. With
            // 10 frames at frame 9 that gives 10 - (-1) = 11, which the range check below rejects,
            // leaving no blend target.
            if (nextFrame >= packedFrames.length) {
                if (specialIds.contains(animationId)) {
                    nextFrame = -1;
                } else {
                    nextFrame -= loopOffset;
                }
            }

            int packed = packedFrames[frame];
            FrameGroup group = FrameGroupStore.lookup(packed >> 16, 0);
            int frameId = packed & '\uffff';
            int nextFrameId = -1;
            FrameGroup nextGroup = null;
            if (nextFrame >= 0 && nextFrame < packedFrames.length) {
                int nextPacked = packedFrames[nextFrame];
                nextGroup = FrameGroupStore.lookup(nextPacked >> 16, 0);
                nextFrameId = nextPacked & '\uffff';
            }

            if (group == null) {
                return model.duplicateModel(true);
            }

            Model result = model.duplicateModel(!group.frames[frameId].hasAlpha);
            // The masked orientation is kept so the inverse turn after animateBlended matches the
            // first turn.
            orientation &= 3;
            if (orientation == 1) {
                result.rotateY90InPlace();
            } else if (orientation == 2) {
                result.negateXZ();
            } else if (orientation == 3) {
                result.rotateYMinus90InPlace();
            }

            result.animateBlended(group, frameId, nextGroup, nextFrameId, tween, frameLengths[frame]);
            if (orientation == 1) {
                result.rotateYMinus90InPlace();
            } else if (orientation == 2) {
                result.negateXZ();
            } else if (orientation == 3) {
                result.rotateY90InPlace();
            }

            return result;
        }

        if (frame < 0) {
            int unpacked = frame ^ 0x80000000;
            frame = unpacked & '\uffff';
        }

        if (!this.hasAnimFrame(553559781)) {
            int packed = packedFrames[frame];
            FrameGroup group = FrameGroupStore.lookup(packed >> 16, 1084778936);
            packed &= '\uffff';
            if (group == null) {
                return model.duplicateModel(true);
            }

            Model result = model.duplicateModel(!FrameGroup.hasFrame(group, packed, 37698962));
            // Each turn before the animation is paired with its inverse after it, so only the
            // animation's changes remain in the model's frame.
            int rotation = orientation & 3;
            if (rotation == 1) {
                result.rotateY90InPlace();
            } else if (rotation == 2) {
                result.negateXZ();
            } else if (rotation == 3) {
                result.rotateYMinus90InPlace();
            }

            result.animateFrame(group, packed);
            if (rotation == 1) {
                result.rotateYMinus90InPlace();
            } else if (rotation == 2) {
                result.negateXZ();
            } else if (rotation == 3) {
                result.rotateY90InPlace();
            }

            return result;
        }

        int loaderId = animFrameId;
        ModelLoader loader = SkeletonStore.loadSprite(loaderId, -1510885663);
        int state;
        if (loader == null) {
            state = 2;
        } else {
            state = loader.isReady(1949567617) ? 0 : 1;
        }

        ModelLoader resolved;
        if (state != 0) {
            resolved = null;
        } else {
            ModelLoader cached = (ModelLoader) LruCache.get(frameCache, loaderId);
            if (cached != null) {
                loader = cached;
            } else {
                cached = ObjectDefinition.loadModel(skeletonArchive, SkeletonRegistry.registry, loaderId, false, -1108878878);
                if (cached != null) {
                    // On a cache miss the loaded loader is stored under animFrameId, so the next
                    // call for this sequence hits frameCache.
                    frameCache.put(cached, loaderId);
                }

                loader = cached;
            }

            resolved = loader;
        }

        if (resolved == null) {
            return model.duplicateModel(true);
        }

        Model result = model.duplicateModel(!resolved.isValid(-1152226099));
        int rotation = orientation & 3;
        if (rotation == 1) {
            result.rotateY90InPlace();
        } else if (rotation == 2) {
            result.negateXZ();
        } else if (rotation == 3) {
            result.rotateYMinus90InPlace();
        }

        // animateEntityAlt is used here, as in applyFrameSimple and the static transforms.
        // applyTransform uses animateWithEntity instead.
        result.animateEntityAlt(resolved, frame);
        if (rotation == 1) {
            result.rotateYMinus90InPlace();
        } else if (rotation == 2) {
            result.negateXZ();
        } else if (rotation == 3) {
            result.rotateY90InPlace();
        }

        return result;
    }

    /**
     * True when opcode 14 has set animFrameId to 0 or more.
     */
    @ObfuscatedName("aq")
    @ObfuscatedSignature(
        signature = "(I)Z",
        garbageValue = "553559781"
    )
    public boolean hasAnimFrame(int garbage) {
        return animFrameId >= 0;
    }

    /**
     * Returns null when animFrameId is unset, when SkeletonStore has no loader or it is not ready,
     * or when loadModel returns null. Otherwise returns the cached or newly loaded loader, which
     * is stored in frameCache on a miss.
     */
    @ObfuscatedName("as")
    @ObfuscatedSignature(
        signature = "(B)Lfq;",
        garbageValue = "1"
    )
    ModelLoader loadFrame(byte garbage) {
        if (!this.hasAnimFrame(553559781)) {
            return null;
        } else {
            int loaderId = animFrameId;
            ModelLoader loader = SkeletonStore.loadSprite(loaderId, -324669355);
            boolean notReady;
            if (loader == null) {
                notReady = true;
            } else {
                notReady = !loader.isReady(2105546736);
            }

            ModelLoader resolved;
            if (notReady) {
                resolved = null;
            } else {
                ModelLoader cached = (ModelLoader) LruCache.get(frameCache, loaderId);
                if (cached != null) {
                    loader = cached;
                } else {
                    cached = ObjectDefinition.loadModel(skeletonArchive, SkeletonRegistry.registry, loaderId, false, -1108878878);
                    if (cached != null) {
                        frameCache.put(cached, loaderId);
                    }

                    loader = cached;
                }

                resolved = loader;
            }

            return resolved;
        }
    }

    @ObfuscatedName("au")
    @ObfuscatedSignature(
        signature = "(B)V",
        garbageValue = "8"
    )
    void initDefaults(byte garbage) {
        // -1 means opcode 9 or 10 did not set the mode. The default is 0 only when neither
        // groupMask nor slotMask was decoded; otherwise it is 2. This must run after decoding.
        if (walkMode == -1) {
            if (groupMask == null && slotMask == null) {
                walkMode = 0;
            } else {
                walkMode = 2;
            }
        }

        if (runMode == -1) {
            if (groupMask == null && slotMask == null) {
                runMode = 0;
            } else {
                runMode = 2;
            }
        }

    }

    /**
     * Reads opcodes until the terminating 0, decoding each into this instance. Calling it again on
     * a new buffer only overwrites fields whose opcodes appear.
     */
    @ObfuscatedName("av")
    @ObfuscatedSignature(
        signature = "(Lvg;I)V"
    )
    void decodeLoop(Buffer buffer, int garbage) {
        while (true) {
            int opcode = Buffer.readSmart(buffer, -95011591);
            if (opcode == 0) {
                return;
            }

            this.decodeField(buffer, opcode, 1153207476);
        }
    }

    /**
     * The main single-sequence render, used as the fallback by the merge methods. For a tween past
     * the last frame, the next index is chosen in this order: specialIds gives -1, a positive
     * loopOffset is subtracted, and the restart bit gives 0. If none applies, the index stays past
     * the end and no blend target is used.
     */
    @ObfuscatedName("ax")
    @ObfuscatedSignature(
        signature = "(Lhr;IB)Lhr;",
        garbageValue = "-70"
    )
    public Model applyFrameSimple(Model model, int frame, byte garbage) {
        if (frame < 0 && !this.isFrameLoaded()) {
            int unpacked = frame ^ 0x80000000;
            int tween = unpacked >> 16 & 16383;
            // Bit 30 lies above the 14 tween bits, so it is read separately. It only matters when
            // loopOffset is not positive and the id is not in specialIds.
            boolean restarts = (unpacked & 1073741824) != 0;
            frame = unpacked & '\uffff';
            int nextFrame = frame + 1;
            if (nextFrame >= packedFrames.length) {
                if (specialIds.contains(animationId)) {
                    nextFrame = -1;
                } else if (loopOffset > 0) {
                    nextFrame -= loopOffset;
                } else if (restarts) {
                    // Example: 6 frames, frame 5, loopOffset -1 and the restart bit set give 6,
                    // which becomes 0, so frame 5 blends toward frame 0.
                    nextFrame = 0;
                }
            }

            int packed = packedFrames[frame];
            FrameGroup group = FrameGroupStore.lookup(packed >> 16, 0);
            int frameId = packed & '\uffff';
            int nextFrameId = -1;
            FrameGroup nextGroup = null;
            // Guards every outcome above, including an index left at or past the end, so only a
            // valid next entry is read.
            if (nextFrame >= 0 && nextFrame < packedFrames.length) {
                int nextPacked = packedFrames[nextFrame];
                nextGroup = FrameGroupStore.lookup(nextPacked >> 16, 0);
                nextFrameId = nextPacked & '\uffff';
            }

            if (group == null) {
                return model.duplicateModel(true);
            }

            Model result = model.duplicateModel(!group.frames[frameId].hasAlpha);
            result.animateBlended(group, frameId, nextGroup, nextFrameId, tween, frameLengths[frame]);
            return result;
        }

        if (frame < 0) {
            int unpacked = frame ^ 0x80000000;
            frame = unpacked & '\uffff';
        }

        if (!this.hasAnimFrame(553559781)) {
            int packed = packedFrames[frame];
            FrameGroup group = FrameGroupStore.lookup(packed >> 16, 895948412);
            packed &= '\uffff';
            if (group == null) {
                return model.duplicateModel(true);
            }

            Model result = model.duplicateModel(!FrameGroup.hasFrame(group, packed, -2016791332));
            result.animateFrame(group, packed);
            return result;
        }

        int loaderId = animFrameId;
        ModelLoader loader = SkeletonStore.loadSprite(loaderId, 978928831);
        int state;
        if (loader == null) {
            state = 2;
        } else {
            state = loader.isReady(1818634604) ? 0 : 1;
        }

        ModelLoader resolved;
        if (state != 0) {
            resolved = null;
        } else {
            ModelLoader cached = (ModelLoader) LruCache.get(frameCache, loaderId);
            if (cached != null) {
                loader = cached;
            } else {
                cached = ObjectDefinition.loadModel(skeletonArchive, SkeletonRegistry.registry, loaderId, false, -1108878878);
                if (cached != null) {
                    frameCache.put(cached, loaderId);
                }

                loader = cached;
            }

            resolved = loader;
        }

        if (resolved == null) {
            return model.duplicateModel(true);
        }

        Model result = model.duplicateModel(!resolved.isValid(-767086253));
        result.animateEntityAlt(resolved, frame);
        return result;
    }

    /**
     * Tests the same condition as hasAnimFrame and isFrameLoaded.
     */
    @ObfuscatedName("bp")
    public boolean isFrameSet() {
        return animFrameId >= 0;
    }

    /**
     * For loader-based sequences the frame count is the opcode 16 span, not a length of
     * packedFrames.
     */
    @ObfuscatedName("by")
    public int getLoopFrameCount() {
        return this.getFrameSpan(-590525767);
    }

    @ObfuscatedName("jm")
    @ObfuscatedSignature(
        signature = "(Lhr;I)Lhr;"
    )
    public Model applyTransformsFromBase(Model model, int frame) {
        return applyTransformStatic(this, model, frame, 540627867);
    }

    /**
     * Returns animationId, which stays -1 unless assigned elsewhere, since no opcode sets it.
     */
    @Override
    public int getId() {
        return this.animationId;
    }

    /**
     * Loader-based sequences report frameEnd - frameStart. Others report the packedFrames length,
     * or 1 when opcode 1 was never decoded.
     */
    @Override
    public int getNumFrames() {
        if (this.isFrameLoaded()) {
            return this.getLoopFrameCount();
        } else {
            return this.packedFrames != null ? this.packedFrames.length : 1;
        }
    }

    @Override
    public int getRestartMode() {
        return this.restartMode;
    }

    @Override
    public void setRestartMode(int restartMode) {
        this.restartMode = restartMode;
    }

    /**
     * Builds a new array on each call, holding the four clan sort orders in this fixed order.
     */
    @ObfuscatedName("au")
    @ObfuscatedSignature(
        signature = "(I)[Lsd;",
        garbageValue = "-253010948"
    )
    static SortOrder[] getDefaultSortOrders(int garbage) {
        return new SortOrder[] { SortOrder.CLAN_RECRUIT, SortOrder.CLAN_MEMBER, SortOrder.CLAN_GUEST, SortOrder.CLAN_OWNER };
    }

    /**
     * Passes the url to the client callbacks' openUrl. Any Exception is logged with the url and
     * not rethrown, so callers get no failure signal. The two boolean parameters are not read.
     */
    @ObfuscatedName("ay")
    @ObfuscatedSignature(
        signature = "(Ljava/lang/String;ZZI)V",
        garbageValue = "-1853374733"
    )
    public static void openLink(String url, boolean first, boolean second, int garbage) {
        try {
            Client.client.getCallbacks().openUrl(url);
        } catch (Exception e) {
            client.logger.error("unable to open url {}", url, e);
        }

    }

    /**
     * Mirrors applyTransform, taking the sequence as a parameter, except that the loader path uses
     * animateEntityAlt and a load on a cache miss is stored in frameCache.
     */
    @ObfuscatedName("ep")
    @ObfuscatedSignature(
        signature = "(Lkr;Lhr;II)Lhr;",
        garbageValue = "540627867"
    )
    public static Model applyTransformStatic(SequenceDefinition sequence, Model model, int frame, int garbage) {
        if (sequence == null) {
            sequence.applyTransform(model, frame, frame);
        }

        if (frame < 0 && !sequence.isFrameLoaded()) {
            int unpacked = frame ^ 0x80000000;
            int tween = unpacked >> 16 & 16383;
            frame = unpacked & '\uffff';
            int nextFrame = frame + 1;
            // As in applyTransform, there is no wrapping: the last frame's tween has no next frame
            // to blend toward.
            if (nextFrame >= sequence.packedFrames.length) {
                nextFrame = -1;
            }

            int packed = sequence.packedFrames[frame];
            FrameGroup group = FrameGroupStore.lookup(packed >> 16, 0);
            int frameId = packed & '\uffff';
            int nextFrameId = -1;
            FrameGroup nextGroup = null;
            if (nextFrame != -1) {
                int nextPacked = sequence.packedFrames[nextFrame];
                nextGroup = FrameGroupStore.lookup(nextPacked >> 16, 0);
                nextFrameId = nextPacked & '\uffff';
            }

            if (group == null) {
                return model.duplicateModel(true);
            }

            Model result = model.duplicateModel(!group.frames[frameId].hasAlpha);
            result.animateBlended(group, frameId, nextGroup, nextFrameId, tween, sequence.frameLengths[frame]);
            return result;
        }

        if (frame < 0) {
            int unpacked = frame ^ 0x80000000;
            frame = unpacked & '\uffff';
        }

        if (!sequence.hasAnimFrame(553559781)) {
            int packed = sequence.packedFrames[frame];
            FrameGroup group = FrameGroupStore.lookup(packed >> 16, 1886378674);
            packed &= '\uffff';
            if (group == null) {
                return Model.duplicateStatic(model, true);
            }

            Model result = Model.duplicateStatic(model, !FrameGroup.hasFrame(group, packed, -1578022551));
            result.animateFrame(group, packed);
            return result;
        }

        int loaderId = sequence.animFrameId;
        ModelLoader loader = SkeletonStore.loadSprite(loaderId, -982761048);
        int state;
        if (loader == null) {
            state = 2;
        } else {
            state = loader.isReady(2034069244) ? 0 : 1;
        }

        ModelLoader resolved;
        if (state != 0) {
            resolved = null;
        } else {
            ModelLoader cached = (ModelLoader) LruCache.get(frameCache, loaderId);
            if (cached != null) {
                loader = cached;
            } else {
                cached = ObjectDefinition.loadModel(skeletonArchive, SkeletonRegistry.registry, loaderId, false, -1108878878);
                if (cached != null) {
                    frameCache.put(cached, loaderId);
                }

                loader = cached;
            }

            resolved = loader;
        }

        if (resolved == null) {
            return Model.duplicateStatic(model, true);
        }

        Model result = Model.duplicateStatic(model, !resolved.isValid(-863639251));
        result.animateEntityAlt(resolved, frame);
        return result;
    }

    /**
     * Mirrors mergeFrameWithOther with the sequence as a parameter, but blends through
     * animateBlendedMaskedReset using that sequence's groupMask. Both frame arguments are
     * packedFrames indices, not packed values.
     */
    @ObfuscatedName("lh")
    @ObfuscatedSignature(
        signature = "(Lkr;Lhr;ILkr;IB)Lhr;"
    )
    public static Model applyMergedFrames(SequenceDefinition sequence, Model model, int frame, SequenceDefinition other, int otherFrame, byte garbage) {
        if (sequence == null) {
            sequence.mergeFrameWithOther(model, frame, sequence, frame, garbage);
        }

        frame = sequence.packedFrames[frame];
        FrameGroup group = FrameGroupStore.lookup(frame >> 16, -528042551);
        frame &= '\uffff';
        if (group == null) {
            return other.applyFrameSimple(model, otherFrame, (byte) -109);
        } else {
            otherFrame = other.packedFrames[otherFrame];
            FrameGroup otherGroup = FrameGroupStore.lookup(otherFrame >> 16, -1260514980);
            otherFrame &= '\uffff';
            if (otherGroup == null) {
                Model result = model.duplicateModel(!FrameGroup.hasFrame(group, frame, -1207699745));
                result.animateFrame(group, frame);
                return result;
            } else {
                Model result = model.duplicateModel(!FrameGroup.hasFrame(group, frame, -769503984) & !FrameGroup.hasFrame(otherGroup, otherFrame, -2130450047));
                result.animateBlendedMaskedReset(group, frame, otherGroup, otherFrame, sequence.groupMask);
                return result;
            }
        }
    }

    /**
     * Same loop as decodeLoop on the given sequence: opcodes are read and decoded until a 0 opcode
     * ends the stream.
     */
    @ObfuscatedName("lq")
    @ObfuscatedSignature(
        signature = "(Lkr;Lvg;I)V"
    )
    public static void decodeStatic(SequenceDefinition sequence, Buffer buffer, int garbage) {
        if (sequence == null) {
            sequence.decodeLoop(buffer, garbage);
        }

        while (true) {
            int opcode = Buffer.readSmart(buffer, -95011591);
            if (opcode == 0) {
                return;
            }

            sequence.decodeField(buffer, opcode, 1153207476);
        }
    }

    /**
     * Mirrors mergeSequences with the first sequence as a parameter. It uses animateEntityAlt and
     * applyAnimStateAlt on loader paths and finishes with refreshState instead of
     * invalidateBounds. The groupMask and slotMask always come from the first sequence, never from
     * other.
     */
    @ObfuscatedName("nn")
    @ObfuscatedSignature(
        signature = "(Lkr;Lhr;ILkr;II)Lhr;",
        garbageValue = "-839350680"
    )
    public static Model mergeStatic(SequenceDefinition sequence, Model model, int frame, SequenceDefinition other, int otherFrame, int garbage) {
        if (sequence == null) {
            sequence.mergeSequences(model, frame, sequence, frame, frame);
        }

        if (frame < 0) {
            int unpacked = frame ^ 0x80000000;
            frame = unpacked & '\uffff';
        }

        if (otherFrame < 0) {
            int unpacked = otherFrame ^ 0x80000000;
            otherFrame = unpacked & '\uffff';
        }

        int packedFrame = frame;
        if (mergeEnabled && !sequence.hasAnimFrame(553559781) && !other.hasAnimFrame(553559781)) {
            return applyMergedFrames(sequence, model, frame, other, otherFrame, (byte) -64);
        }

        Model result = model.duplicateModel(false);
        boolean applyOwnLast = false;
        FrameGroup group = null;
        ModelTable skeleton = null;
        if (sequence.hasAnimFrame(553559781)) {
            ModelLoader loader = sequence.loadFrame((byte) 1);
            if (loader == null) {
                return result;
            }

            // Both sides are loader-based and there is no slotMask to divide the model, so only
            // the first sequence's frame is applied.
            if (other.hasAnimFrame(553559781) && sequence.slotMask == null) {
                result.animateEntityAlt(loader, frame);
                return result;
            }

            skeleton = loader.skeleton;
            result.applyAnimStateAlt(skeleton, loader, frame, sequence.slotMask, false, !other.hasAnimFrame(553559781));
        } else {
            packedFrame = sequence.packedFrames[frame];
            group = FrameGroupStore.lookup(packedFrame >> 16, -983780557);
            packedFrame &= '\uffff';
            if (group == null) {
                return other.applyFrameSimple(model, otherFrame, (byte) -94);
            }

            if (!other.hasAnimFrame(553559781) && (sequence.groupMask == null || otherFrame == -1)) {
                result.animateFrame(group, packedFrame);
                return result;
            }

            if (sequence.groupMask == null || otherFrame == -1) {
                result.animateFrame(group, packedFrame);
                return result;
            }

            // As in mergeSequences, a loader-based other sequence delays the first sequence's
            // masked frame until after the other's loader state.
            applyOwnLast = other.hasAnimFrame(553559781);
            if (!applyOwnLast) {
                Model.applyMaskedFrame(result, group, packedFrame, sequence.groupMask, false);
            }
        }

        if (other.hasAnimFrame(553559781)) {
            ModelLoader otherLoader = other.loadFrame((byte) 1);
            if (otherLoader == null) {
                return result;
            }

            if (skeleton == null) {
                skeleton = otherLoader.skeleton;
            }

            result.applyAnimStateAlt(skeleton, otherLoader, otherFrame, sequence.slotMask, true, true);
        } else {
            int otherPacked = other.packedFrames[otherFrame];
            FrameGroup otherGroup = FrameGroupStore.lookup(otherPacked >> 16, 1753561382);
            otherPacked &= '\uffff';
            if (otherGroup == null) {
                // If the other group is missing, the partly built result is dropped and the first
                // sequence is rendered alone through applyFrameSimple.
                return sequence.applyFrameSimple(model, packedFrame, (byte) -13);
            }

            Model.applyMaskedFrame(result, otherGroup, otherPacked, sequence.groupMask, true);
        }

        if (applyOwnLast && group != null) {
            Model.applyMaskedFrame(result, group, packedFrame, sequence.groupMask, false);
        }

        // Runs only on the path where both frames were applied. Each early return skips it.
        result.refreshState();
        return result;
    }
}
