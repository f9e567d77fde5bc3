/*
 * Represents one ambient sound tied to an object definition and exposes it through the
 * AmbientSoundEffect interface. reload resolves the definition's impostor and copies its ambient
 * id, scaled extents, range values and transform ids into the fields, or clears them all when
 * nothing resolves. SoundStretcher.applyAudioSetting reloads every entry of the static
 * pendingSounds deque that has a config. The static helpers add a callback to a shared registry
 * without duplicates and load item definitions through an LRU cache backed by an archive.
 */
package osrs;

import net.runelite.api.AmbientSoundEffect;
import net.runelite.api.coords.LocalPoint;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cs")
public final class DefinitionLoader2 extends HashNode implements AmbientSoundEffect {
    /**
     * Shared by all instances; applyAudioSetting walks it and reloads each entry whose config is
     * set.
     */
    @ObfuscatedName("ab")
    @ObfuscatedSignature(signature = "Lpr;")
    static NodeDeque pendingSounds = new NodeDeque();
    @ObfuscatedName("cl")
    @ObfuscatedSignature(signature = "Luk;")
    static NameContext soundCache;
    @ObfuscatedName("ac")
    @ObfuscatedGetter(intValue = 1297309625)
    int heightScaled;
    /**
     * Stream registered with Cache.soundSystem; reload removes it and sets it to null when the
     * sound id changes.
     */
    @ObfuscatedName("ad")
    @ObfuscatedSignature(signature = "Lbs;")
    SoundStream activeStream;
    /**
     * Set to -1 by reload when no definition resolves.
     */
    @ObfuscatedName("ae")
    @ObfuscatedGetter(intValue = -1959928721)
    int soundEffectId;
    /**
     * Starting definition for reload; the values are actually read from the impostor resolved from
     * it, which may be null.
     */
    @ObfuscatedName("af")
    @ObfuscatedSignature(signature = "Lkt;")
    ObjectDefinition config;
    @ObfuscatedName("aj")
    int[] backgroundSoundEffectIds;
    @ObfuscatedName("al")
    @ObfuscatedGetter(intValue = 1050964171)
    int rangeRadius;
    /**
     * ambientSoundArg times 128, set in reload (3 becomes 384); 0 when no definition resolves.
     */
    @ObfuscatedName("am")
    @ObfuscatedGetter(intValue = -1201609771)
    int widthScaled;
    @ObfuscatedName("an")
    @ObfuscatedGetter(intValue = -1918020157)
    int minX;
    @ObfuscatedName("ao")
    @ObfuscatedGetter(intValue = 531903743)
    int maxY;
    @ObfuscatedName("aq")
    @ObfuscatedGetter(intValue = -889091399)
    int rangeSize;
    @ObfuscatedName("as")
    @ObfuscatedGetter(intValue = -179344927)
    int ambientSize;
    @ObfuscatedName("au")
    @ObfuscatedGetter(intValue = -492521873)
    int minY;
    @ObfuscatedName("aw")
    @ObfuscatedSignature(signature = "Lbs;")
    SoundStream secondaryStream;
    @ObfuscatedName("ax")
    @ObfuscatedGetter(intValue = 1508695851)
    int maxX;
    @ObfuscatedName("ay")
    @ObfuscatedGetter(intValue = 1069532165)
    int plane;

    @ObfuscatedName("yh")
    public int getMaxY() {
        return this.maxY;
    }

    /**
     * Copies the ambient settings of the resolved impostor into this sound, or resets everything
     * to empty (id -1, extents and ranges 0, no transform ids) when none resolves. The previous id
     * is saved first so that any change of id, including a change to -1, also stops and drops the
     * stream that was playing.
     */
    @ObfuscatedName("ay")
    @ObfuscatedSignature(
            signature = "(B)V",
            garbageValue = "-92"
    )
    void reload(byte dummy) {
        int previousId = this.soundEffectId;
        ObjectDefinition definition = ObjectDefinition.resolveImpostor(this.config, -890466419);
        if (definition != null) {
            this.soundEffectId = definition.ambientSoundId;
            this.widthScaled = definition.ambientSoundArg * 128;
            this.heightScaled = definition.ambientSoundRate * 128;
            this.rangeSize = definition.ambientSoundMaxDist;
            this.rangeRadius = definition.ambientSoundVolume;
            // The array reference is stored as is, so later changes to it show through
            // getBackgroundSoundEffectIds.
            this.backgroundSoundEffectIds = definition.transformIds;
        } else {
            this.soundEffectId = -1;
            this.widthScaled = 0;
            this.heightScaled = 0;
            this.rangeSize = 0;
            this.rangeRadius = 0;
            this.backgroundSoundEffectIds = null;
        }

        // Stop the playing stream once the sound it belongs to has changed
        if (previousId != this.soundEffectId && this.activeStream != null) {
            Cache.soundSystem.removeStream(this.activeStream);
            this.activeStream = null;
        }

    }

    /**
     * Returns the id of the local player's world view; both position getters pass it as the
     * LocalPoint world view.
     */
    @ObfuscatedName("ay")
    public int getLocalPlayerId() {
        return CurrentWidgetHolder.localPlayer.worldView.getId();
    }

    @ObfuscatedName("ga")
    public int getMinX() {
        return this.minX;
    }

    @ObfuscatedName("ko")
    public void refresh() {
        this.reload((byte)-92);
    }

    @ObfuscatedName("mb")
    public int getMaxX() {
        return this.maxX;
    }

    @Override
    public int[] getBackgroundSoundEffectIds() {
        return this.backgroundSoundEffectIds;
    }

    @Override
    public int getSoundEffectId() {
        return this.soundEffectId;
    }

    @Override
    public int getPlane() {
        return this.plane;
    }

    /**
     * Builds a new LocalPoint on each call, so callers cannot alter the stored bounds through it.
     */
    @Override
    public LocalPoint getMinPosition() {
        return new LocalPoint(this.getMinX(), this.getMinY(), this.getLocalPlayerId());
    }

    @Override
    public LocalPoint getMaxPosition() {
        return new LocalPoint(this.getMaxX(), this.getMaxY(), this.getLocalPlayerId());
    }

    @ObfuscatedName("rp")
    public int getMinY() {
        return this.minY;
    }

    DefinitionLoader2() {
    }

    /**
     * Adds the callback to the shared registry only when it is not already present, so repeated
     * calls register it once.
     */
    @ObfuscatedName("ab")
    @ObfuscatedSignature(
            signature = "(Lnc;I)V",
            garbageValue = "-1022609164"
    )
    public static void addPending(Callback callback, int dummy) {
        if (!CallbackRegistry.callbacks.contains(callback)) {
            CallbackRegistry.callbacks.add(callback);
        }

    }

    /**
     * Returns the cached ItemDefinition for id, or builds one: reads its data from the item
     * archive, decodes it when data exists, runs postDecode and caches the result. A missing file
     * still yields a definition with default values, and that one is cached too, so later lookups
     * for the id hit the cache while it stays there.
     */
    @ObfuscatedName("ay")
    @ObfuscatedSignature(
            signature = "(II)Lju;",
            garbageValue = "-2117537492"
    )
    public static ItemDefinition lookupSoundEffect(int id, int dummy) {
        ItemDefinition definition = (ItemDefinition) LruCache.get(ItemDefinition.cache, id);
        if(definition != null) {
            return definition;
        } else {
            byte[] data = ItemDefinition.archive.takeFile(11, id, 6999984);
            definition = new ItemDefinition();
            if(data != null) {
                definition.decode(new Buffer(data), -1692066918);
            }

            definition.postDecode(-237053825);
            ItemDefinition.cache.put(definition, id);
            return definition;
        }
    }
}
