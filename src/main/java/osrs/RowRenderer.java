/*
 * Pairs an integer id with a bit set and holds static rendering helpers: pushing a long onto the
 * shared long stack, listing the seventeen tile overlay types in order, and filling one horizontal
 * span of pixels through a PixelSource. fillRowAlpha first clips the span to the source's clip
 * width, then picks a path from the source's alpha value. Alpha 0 writes the color with setPixel,
 * while values other than 0 and 254 pre-scale the color and blend each pixel. Each path handles
 * four pixels per loop pass, then the remaining zero to three, stepping alpha by alphaStep per
 * pixel.
 */
package osrs;

import java.util.BitSet;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("nn")
public class RowRenderer extends HashNode {
  @ObfuscatedName("ab")
  @ObfuscatedGetter(
      intValue = -830260785
  )
  int id;
  @ObfuscatedName("ay")
  BitSet bits;

  /**
   * The bit set starts sized for 128 bits and grows if higher bits are set.
   */
  RowRenderer(int id) {
    this.id = id;
    this.bits = new BitSet(128);
  }

  @ObfuscatedName("aj")
  static final void pushLong(long value) {
    LongStack.stack[++LongStack.size - 1] = value;
  }

  @ObfuscatedName("au")
  @ObfuscatedSignature(
      signature = "(S)[Loo;",
      garbageValue = "256"
  )
  public static TileOverlayType[] getAllTypes(short dummy) {
    return new TileOverlayType[]{TileOverlayType.TYPE_0, TileOverlayType.TYPE_1, TileOverlayType.TYPE_2, TileOverlayType.TYPE_3, TileOverlayType.TYPE_4, TileOverlayType.TYPE_5, TileOverlayType.TYPE_6, TileOverlayType.TYPE_7, TileOverlayType.TYPE_8, TileOverlayType.TYPE_9, TileOverlayType.TYPE_10, TileOverlayType.TYPE_11, TileOverlayType.TYPE_12, TileOverlayType.TYPE_13, TileOverlayType.TYPE_14, TileOverlayType.TYPE_15, TileOverlayType.TYPE_16};
  }

  @ObfuscatedName("qo")
  @ObfuscatedSignature(
      signature = "(Lhl;[IIIIIIFF)V"
  )
  public static void fillRowAlpha(PixelSource pixelSource, int[] pixels, int pixelOffset, int color, int count, int xStart, int xEnd, float alpha, float alphaStep) {
    if (pixelSource == null) {
      pixelSource.fillRow(pixels, pixelOffset, pixelOffset, pixelOffset, pixelOffset, pixelOffset, alpha, alpha);
    } else {
      // With clipping on, the span is cut to the range 0 up to clipWidth, with xEnd exclusive;
      // xStart -5 and xEnd 700 with clipWidth 512 become 0 to 512.
      if (pixelSource.clipState.clipped) {
        if (xEnd > pixelSource.clipState.clipWidth) {
          xEnd = pixelSource.clipState.clipWidth;
        }

        if (xStart < 0) {
          xStart = 0;
        }
      }

      if (xStart < xEnd) {
        // pixelOffset arrives as the row's start index, so adding xStart moves it to the first
        // pixel drawn.
        pixelOffset += xStart;
        // pixels are processed four at a time, the remainder afterwards
        count = xEnd - xStart >> 2;
        // alpha arrives as the value at x = 0 and is advanced to xStart, so a clipped span keeps
        // the same gradient; alpha 1.0, step 0.5 and xStart 4 give 3.0 at the first pixel.
        alpha += (float)xStart * alphaStep;
        int loopCount;
        int alphaValue;
        if (pixelSource.clipState.alpha != 0) {
          if (pixelSource.clipState.alpha == 254) {
            while(true) {
              --count;
              if (count < 0) {
                count = xEnd - xStart & 3;

                while(true) {
                  --count;
                  if (count < 0) {
                    return;
                  }

                  pixels[pixelOffset++] = pixels[pixelOffset];
                }
              }

              pixels[pixelOffset++] = pixels[pixelOffset];
              pixels[pixelOffset++] = pixels[pixelOffset];
              pixels[pixelOffset++] = pixels[pixelOffset];
              pixels[pixelOffset++] = pixels[pixelOffset];
           }
          }

          // alphaValue keeps the raw alpha for blendPixel, while the color itself is pre-scaled by
          // its complement.
          alphaValue = pixelSource.clipState.alpha;
          loopCount = 256 - pixelSource.clipState.alpha;
          // Red and blue are scaled together under one mask and green under another, each by (256
          // - alpha) / 256, so no channel spills into its neighbour; with alpha 64, a channel of
          // 200 becomes 200 * 192 >> 8 = 150.
          color = ((color & 16711935) * loopCount >> 8 & 16711935) + (((color & '\uff00') * loopCount >> 8) & '\uff00');

          while(true) {
            --count;
            if (count < 0) {
              count = xEnd - xStart & 3;

              while(true) {
                --count;
                if (count < 0) {
                  return;
                }

                // Each blendPixel call gets the shared depth buffer and the current alpha, which
                // advances by alphaStep after every pixel.
                pixelSource.blendPixel(pixels, ImageDrawer.depthBuffer, pixelOffset, color, alphaValue, alpha);
                ++pixelOffset;
                alpha += alphaStep;
             }
           }

            pixelSource.blendPixel(pixels, ImageDrawer.depthBuffer, pixelOffset, color, alphaValue, alpha);
            ++pixelOffset;
            alpha += alphaStep;
            pixelSource.blendPixel(pixels, ImageDrawer.depthBuffer, pixelOffset, color, alphaValue, alpha);
            ++pixelOffset;
            alpha += alphaStep;
            pixelSource.blendPixel(pixels, ImageDrawer.depthBuffer, pixelOffset, color, alphaValue, alpha);
            ++pixelOffset;
            alpha += alphaStep;
            pixelSource.blendPixel(pixels, ImageDrawer.depthBuffer, pixelOffset, color, alphaValue, alpha);
            ++pixelOffset;
            alpha += alphaStep;
         }
        } else {
          while(true) {
            --count;
            if (count < 0) {
              // After the groups of four, the low two bits of the span length give the leftover
              // pixels; a span of 10 does two groups and then 2 single pixels.
              count = xEnd - xStart & 3;

              while(true) {
                --count;
                if (count < 0) {
                  return;
                }

                // With alpha 0 the color is written unscaled.
                pixelSource.setPixel(pixels, ImageDrawer.depthBuffer, pixelOffset, color, alpha);
                alpha += alphaStep;
                ++pixelOffset;
             }
           }

            pixelSource.setPixel(pixels, ImageDrawer.depthBuffer, pixelOffset, color, alpha);
            alpha += alphaStep;
            ++pixelOffset;
            pixelSource.setPixel(pixels, ImageDrawer.depthBuffer, pixelOffset, color, alpha);
            alpha += alphaStep;
            ++pixelOffset;
            pixelSource.setPixel(pixels, ImageDrawer.depthBuffer, pixelOffset, color, alpha);
            alpha += alphaStep;
            ++pixelOffset;
            pixelSource.setPixel(pixels, ImageDrawer.depthBuffer, pixelOffset, color, alpha);
            alpha += alphaStep;
            ++pixelOffset;
         }
        }
      }
    }
  }
}
