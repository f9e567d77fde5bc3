/*
 * Serves as an abstract base for labelled values. A subclass must supply getKind, while getName
 * returns the constructor's label, getStringValue returns null and getValue returns -1 unless
 * overridden. Two static helpers sit alongside. decodeImage turns encoded image bytes into a
 * Drawable pixel buffer. spawnSceneEntity builds a tile-scaled ambient-sound entry for a newly
 * placed object, queues it on DefinitionLoader2.pendingSounds and then calls
 * client.onObjectSpawned.
 */
package osrs;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ib")
public abstract class ImageDecoderBase {
    @ObfuscatedName("au")
    String label;
    @ObfuscatedSignature(
            signature = "Lii;"
    )
    final ParentHolder parentHolder;

    @ObfuscatedSignature(
            signature = "(Lii;Ljava/lang/String;)V"
    )
    ImageDecoderBase(ParentHolder parentHolder, String label) {
        this.parentHolder = parentHolder;
        this.label = label;
    }

    @ObfuscatedName("ab")
    @ObfuscatedSignature(
            signature = "(I)I",
            garbageValue = "-564375811"
    )
    public abstract int getKind(int garbage);

    @ObfuscatedName("ac")
    @ObfuscatedSignature(
            signature = "(I)Ljava/lang/String;",
            garbageValue = "461949463"
    )
    public String getStringValue(int garbage) {
        return null;
    }

    @ObfuscatedName("as")
    @ObfuscatedSignature(
            signature = "(I)Ljava/lang/String;",
            garbageValue = "-362535766"
    )
    public String getName(int garbage) {
        return this.label;
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(
            signature = "(B)I",
            garbageValue = "-8"
    )
    public int getValue(byte garbage) {
        return -1;
    }

    /**
     * Never returns null: read, I/O and interrupt failures all yield an empty 0 by 0 Drawable, so
     * callers detect failure by its size. The read runs while holding the ImageIO.class monitor,
     * so concurrent calls through this method decode one at a time.
     */
    @ObfuscatedName("ab")
    @ObfuscatedSignature(
            signature = "([BI)Lvc;",
            garbageValue = "-496156064"
    )
    public static final Drawable decodeImage(byte[] imageBytes, int garbage) {
        try {
            BufferedImage bi = null;

            Drawable decoded;
            try {
                Class imageIoClass = ImageIO.class;
                synchronized(ImageIO.class) {
                    bi = ImageIO.read(new ByteArrayInputStream(imageBytes));
                }

                int imageWidth = bi.getWidth();
                int imageHight = bi.getHeight();
                int[] pixels = new int[imageWidth*imageHight];
                // With offset 0 and scansize imageWidth, pixel (x, y) lands at index y *
                // imageWidth + x in the default RGB model; for example, (3, 1) of a 10-wide image
                // is index 13.
                PixelGrabber pg = new PixelGrabber(bi, 0, 0, imageWidth, imageHight, pixels, 0, imageWidth);
                pg.grabPixels();
                Drawable result = new Drawable(pixels, imageWidth, imageHight);
                Drawable image = result;
                decoded = image;
                return decoded;
            } catch (IOException e) {

            } catch (InterruptedException e) {

            }

            Drawable empty = new Drawable(0,0);
            decoded = empty;
            return decoded;
        } catch (NullPointerException e) {
            // ImageIO.read yields null for unreadable data
            return new Drawable(0,0);
        }
    }

    @ObfuscatedName("an")
    @ObfuscatedSignature(
            signature = "(IIILkt;II)V",
            garbageValue = "-1649936202"
    )
    static void spawnSceneEntity(int plane, int x, int y, ObjectDefinition def, int rotation, int garbage) {
        DefinitionLoader2 info = new DefinitionLoader2();
        info.plane = plane;
        // World bounds use 128 units per tile, and rotations 1 and 3 swap the footprint. Example:
        // x 10, y 20 and a 2 by 1 object at rotation 1 give min (1280, 2560) and max (1408, 2816).
        info.minX = x * 128;
        info.minY = y * 128;
        int sizeX = def.sizeX;
        int sizeY = def.sizeY;
        if(rotation == 1 || rotation == 3) {
            sizeX = def.sizeY;
            sizeY = def.sizeX;
        }

        info.maxX = (x + sizeX) * 128;
        info.maxY = (y + sizeY) * 128;
        info.soundEffectId = def.ambientSoundId;
        info.widthScaled = def.ambientSoundArg * 128;
        // One tile is subtracted and the result floored at 0: rate 3 gives 256, while rate 0 or 1
        // gives 0.
        info.heightScaled = Math.max(def.ambientSoundRate * 128 - 128, 0);
        info.rangeSize = def.ambientSoundMaxDist;
        info.rangeRadius = def.ambientSoundVolume;
        info.backgroundSoundEffectIds = def.transformIds;
        if(def.impostorIds != null) {
            info.config = def;
            info.reload((byte)-37);
        }

        DefinitionLoader2.pendingSounds.addLast(info);
        if(info.backgroundSoundEffectIds != null) {
            // Math.random is in [0, 1), so with rangeSize 100 and rangeRadius 200, ambientSize
            // falls in 100 to 199 after the int cast.
            info.ambientSize = info.rangeSize + (int)(Math.random() * (double)(info.rangeRadius - info.rangeSize));
        }

        client.onObjectSpawned(plane, x, y, def, rotation);
    }
}
