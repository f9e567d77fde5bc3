/*
 * Wraps a fixed int in five constant instances, ZERO to FOUR, returned by getId. It also holds
 * removeSoundEffect, which stops and unlinks the pending ambient sound whose area and parameters
 * match a placed object, and the static overlayDrawable that StateReset draws.
 */
package osrs;

/**
 * Fixed instances, each carrying the int that getId returns.
 */
public class RequestType implements CollisionFlagSource
{

    @Override
    public int getId(byte byte0)
    {
        return value;
    }

    /**
     * Does nothing for a null entity or when hasRenderableImpostor is false; otherwise removes the
     * first node in pendingSounds that matches all eight computed values.
     */
    static void removeSoundEffect(int currentRegionPlane, int scaledStartX, int scaledStartY, ObjectDefinition entity, int orientation, int addFlags)
    {
        if(entity == null || !entity.hasRenderableImpostor((byte)68))
            return;
        int countX = entity.sizeX;
        int countY = entity.sizeY;
        // Orientations 1 and 3 swap width and height: a 2x3 object covers 3x2 tiles.
        if(orientation == 1 || orientation == 3)
        {
            countX = entity.sizeY;
            countY = entity.sizeX;
        }
        // Tile coordinates scale by 128: start tile 10 with width 3 gives 1280 to 1664.
        int scaledEndX = (scaledStartX + countX) * 128;
        int scaledEndY = (scaledStartY + countY) * 128;
        int startX = scaledStartX * 128;
        int startY = scaledStartY * 128;
        int soundEffectId = entity.ambientSoundId;
        int widthScaled = entity.ambientSoundArg * 128;
        int heightScaled = entity.ambientSoundRate * 128;
        if(entity.impostorIds != null)
        {
            // A resolved impostor supplies the sound id, arg and rate instead.
            ObjectDefinition impostor = ObjectDefinition.resolveImpostor(entity, -890466419);
            if(impostor != null)
            {
                soundEffectId = impostor.ambientSoundId;
                widthScaled = impostor.ambientSoundArg * 128;
                heightScaled = impostor.ambientSoundRate * 128;
            }
        }
        for(DefinitionLoader2 node = (DefinitionLoader2)DefinitionLoader2.pendingSounds.takeHead(); node != null; node = (DefinitionLoader2)DefinitionLoader2.pendingSounds.takeCursorNext())
            if(currentRegionPlane == node.plane && startX == node.minX && startY == node.minY && scaledEndX == node.maxX && scaledEndY == node.maxY && soundEffectId == node.soundEffectId && widthScaled == node.widthScaled && heightScaled == node.heightScaled)
            {
                // Both streams are detached from soundSystem before the node is unlinked.
                if(node.activeStream != null)
                {
                    Cache.soundSystem.removeStream(node.activeStream);
                    node.activeStream = null;
                }
                if(node.secondaryStream != null)
                {
                    Cache.soundSystem.removeStream(node.secondaryStream);
                    node.secondaryStream = null;
                }
                node.unlink();
                return;
            }

    }

    RequestType(int value1)
    {
        value = value1;
    }

    static final RequestType ZERO = new RequestType(0);
    static Drawable overlayDrawable;
    static final RequestType TWO = new RequestType(2);
    public static final RequestType THREE = new RequestType(3);
    static final RequestType FOUR = new RequestType(4);
    static final RequestType ONE = new RequestType(1);
    final  int value;

}
