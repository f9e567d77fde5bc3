/*
 * Takes the color and texture replacement arrays from the definition loaded for an id and exposes
 * copies through the ColorTextureOverride getters. Either array is left null when the definition
 * reports none. A static check also reports whether CallbackRegistry has active requests or a
 * queued message that can advance.
 */
package osrs;

import net.runelite.api.ColorTextureOverride;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("id")
public class ModelOverride implements ColorTextureOverride
{
    @ObfuscatedName("an")
    public short[] colorToReplace;
    @ObfuscatedName("au")
    public short[] textureToReplace;

    public ModelOverride(int id)
    {
        ItemDefinition2 definition = RsPlayer.loadObjectDefinition(id, (byte) -122);
        if(definition.hasColorToReplaceAlt((byte)1))
        {
            // A new array is filled with System.arraycopy, so later writes to the definition's
            // array do not show through this override.
            this.colorToReplace = new short[definition.colorToReplaceWith.length];
            System.arraycopy(definition.colorToReplaceWith, 0, this.colorToReplace, 0, this.colorToReplace.length);
        }

        if(ItemDefinition2.hasTextureToReplace(definition, 705260141))
        {
            this.textureToReplace = new short[definition.textureToReplaceWith.length];
            System.arraycopy(definition.textureToReplaceWith, 0, this.textureToReplace, 0, this.textureToReplace.length);
        }
    }

    @Override
    public short[] getTextureToReplaceWith()
    {
        return this.textureToReplace;
    }

    @Override
    public short[] getColorToReplaceWith()
    {
        return this.colorToReplace;
    }

    @ObfuscatedName("ax")
    @ObfuscatedSignature(
            signature = "(B)Z",
            garbageValue = "8"
    )
    public static boolean hasPendingMessages(byte garbage) {
        // Active requests alone make this true. Otherwise an empty queue gives false, and a
        // non-empty one gives true only when its first entry and that entry's player are non-null
        // and MessageChecker.canAdvance accepts the player.
        if(!CallbackRegistry.activeRequests.isEmpty()) {
            return true;
        } else if(CallbackRegistry.queuedMessages.isEmpty()) {
            return false;
        } else {
            return CallbackRegistry.queuedMessages.get(0) != null && ((ChatMessage2)CallbackRegistry.queuedMessages.get(0)).player != null?MessageChecker.canAdvance(((ChatMessage2)CallbackRegistry.queuedMessages.get(0)).player, 364199980):false;
        }
    }
}
