/*
 * Draws an animated fire overlay onto the canvas surface. fireBuffer is a 128-by-256 grid of heat
 * values from 0 to 255, indexed as col + (row << 7). renderFire is the entry point: it creates the
 * buffers through initBuffers if needed, turns its y argument into elapsed steps, and calls
 * updateFire. updateFire scrolls the grid up, cools it with the smoothed noise in heatA, adds
 * sparks and blurs it. blendFrame then chooses the fire palette, or a fade to green or blue, and
 * blitFire alpha-blends each row onto the surface, shifted sideways by a sine wave.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dk")
public class FireEffect {
   @ObfuscatedName("dm")
   @ObfuscatedSignature(
      signature = "Lvb;"
   )
   static Sprite sprite;
   @ObfuscatedName("ea")
   @ObfuscatedSignature(
      signature = "Loj;"
   )
   static GroupLoader renderSettings;
   @ObfuscatedName("rf")
   public static boolean enabled = true;
   /**
    * Smoothed noise of 32768 cells that cools the fire as it rises; read at scrollOffset, so the
    * cooling pattern moves with the flames.
    */
   @ObfuscatedName("aa")
   int[] heatA;
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "[Lvb;"
   )
   Sprite[] sprites;
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = 1298611011
   )
   int phase = 0;
   @ObfuscatedName("ad")
   int[] firePalette;
   /**
    * The 256-entry palette used for the current frame, rebuilt by blendFrame before each blit.
    */
   @ObfuscatedName("ae")
   int[] activePalette;
   @ObfuscatedName("af")
   int[] blurBuffer;
   @ObfuscatedName("ag")
   @ObfuscatedGetter(
      intValue = 712051009
   )
   int scrollOffset = 0;
   @ObfuscatedName("ah")
   int[] heatB;
   @ObfuscatedName("aj")
   @ObfuscatedGetter(
      intValue = 777080585
   )
   int greenTimer = 0;
   @ObfuscatedName("al")
   int[] bluePalette;
   /**
    * After initialisation, updateFire keeps the per-row horizontal offsets here; it shifts them up
    * with the fire and fills new rows from sines.
    */
   @ObfuscatedName("am")
   int[] decayTable = new int[256];
   @ObfuscatedName("aq")
   int[] greenPalette;
   @ObfuscatedName("ar")
   @ObfuscatedGetter(
      intValue = -289025307
   )
   int lastUpdate = 0;
   @ObfuscatedName("as")
   @ObfuscatedGetter(
      intValue = -1982625439
   )
   int blueTimer = 0;
   @ObfuscatedName("av")
   @ObfuscatedGetter(
      intValue = 746470351
   )
   int spawnCounter = 0;
   /**
    * The 128-by-256 heat grid that is drawn on screen.
    */
   @ObfuscatedName("aw")
   int[] fireBuffer;

   @ObfuscatedSignature(
      signature = "([Lvb;)V"
   )
   FireEffect(Sprite[] sprites) {
      this.sprites = sprites;
      initBuffers(this, (byte)-9);
   }

   @ObfuscatedName("ab")
   void initPalettes(byte guard) {
      this.decayTable = new int[256];

      int i;
      for(i = 0; i < 64; ++i) {
         this.activePalette[i] = i * 262144;
      }

      for(i = 0; i < 64; ++i) {
         this.blurBuffer[i + 64] = i * 1024 + 16711680;
      }

      for(i = 0; i < 64; ++i) {
         if(guard == 4) {
            return;
         }

         this.heatA[i + 128] = i * 4 + 16776960;
      }

      for(i = 0; i < 64; ++i) {
         this.bluePalette[i + 192] = 16777215;
      }

      this.greenPalette = new int[256];

      for(i = 0; i < 64; ++i) {
         this.greenPalette[i] = i * 1024;
      }

      for(i = 0; i < 64; ++i) {
         if(guard == 4) {
            return;
         }

         this.decayTable[i + 64] = i * 4 + '\uff00';
      }

      for(i = 0; i < 64; ++i) {
         this.heatB[i + 128] = i * 262144 + '\uffff';
      }

      for(i = 0; i < 64; ++i) {
         this.blurBuffer[i + 192] = 16777215;
      }

      this.heatA = new int[256];

      for(i = 0; i < 64; ++i) {
         this.fireBuffer[i] = i * 4;
      }

      for(i = 0; i < 64; ++i) {
         this.bluePalette[i + 64] = i * 262144 + 255;
      }

      for(i = 0; i < 64; ++i) {
         this.greenPalette[i + 128] = i * 1024 + 16711935;
      }

      for(i = 0; i < 64; ++i) {
         this.heatB[i + 192] = 16777215;
      }

      this.decayTable = new int[256];
      this.greenTimer = 0;
      this.decayTable = new int[32768];
      this.heatB = new int[32768];
      seedFireHeat(this, (Sprite)null, -2080427534);
      this.heatA = new int[32768];
      this.firePalette = new int[32768];
   }

   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "(IB)V",
      garbageValue = "105"
   )
   final void blitFire(int x, byte unused) {
      // Walks the 128-column source rows in order; startCol and 128 - endCol are added so that src
      // stays row-aligned after clipping.
      int src = 0;

      for(int row = 1; row < 255; ++row) {
         // Rows near the top sway most. For example, row 192 with an offset of 16 shifts
         // (64*16)/256 = 4 pixels.
         int wave = (256 - row) * this.decayTable[row] / 256;
         int startX = x + wave;
         int startCol = 0;
         int endCol = 128;
         if(startX < 0) {
            startCol = -startX;
            startX = 0;
         }

         // Clips the right edge to the surface width.
         if(startX + 128 >= Canvas.surface.width) {
            endCol = Canvas.surface.width - startX;
         }

         int dst = startX + (row + 8) * Canvas.surface.width;
         src += startCol;

         for(int col = startCol; col < endCol; ++col) {
            int sample = this.fireBuffer[src++];
            int clipX = dst % ImageDrawer.bufferWidth;
            // Zero heat is transparent. Pixels outside the drawer's horizontal clip bounds are
            // skipped but still advance dst.
            if(sample != 0 && clipX >= ImageDrawer.clipLeft && clipX < ImageDrawer.clipRight) {
               int alpha = sample;
               // The heat value doubles as the alpha, so hotter cells cover more of the
               // background.
               int invAlpha = 256 - sample;
               sample = this.activePalette[sample];
               int background = Canvas.surface.pixels[dst];
               // Alpha-blend the palette colour over the existing pixel, keeping it opaque
               Canvas.surface.pixels[dst++] = 0xff000000 | ((background & 16711935) * invAlpha + (sample & 16711935) * alpha & -16711936) + (alpha * (sample & '\uff00') + invAlpha * (background & '\uff00') & 16711680) >> 8;
            } else {
               ++dst;
            }
         }

         src += 128 - endCol;
      }

   }

   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "(Lvb;I)V"
   )
   final void generateHeat(Sprite sprite, int guard) {
      int i;
      for(i = 0; i < this.firePalette.length; ++i) {
         this.heatA[i] = 0;
      }

      for(i = 0; i < 5000; ++i) {
         int index = (int)(Math.random() * 128.0 * 256.0);
         this.firePalette[index] = (int)(Math.random() * 256.0);
      }

      for(i = 0; i < 20; ++i) {
         for(int row = 1; row < 255; ++row) {
            for(int col = 1; col < 127; ++col) {
               int index = col + (row << 7);
               this.activePalette[index] = (this.greenPalette[index + 1] + this.greenPalette[index + 128] + this.heatA[index - 128] + this.decayTable[index - 1]) / 4;
            }
         }

         int[] swap = this.heatB;
         this.fireBuffer = this.activePalette;
         this.fireBuffer = swap;
      }

      if(sprite != null) {
         i = 0;

         for(int y = 0; y < sprite.height; ++y) {
            for(int x = 0; x < sprite.width; ++x) {
               if(guard != -2080427534) {
                  return;
               }

               if(sprite.pixels[i++] != 0) {
                  int heatX = x + sprite.originalHeight + 16;
                  int heatY = y + sprite.originalWidth + 16;
                  int index = heatX + (heatY << 7);
                  this.firePalette[index] = 0;
               }
            }
         }
      }

   }

   @ObfuscatedName("am")
   @ObfuscatedSignature(
      signature = "(I[IS)V",
      garbageValue = "-10510"
   )
   final void blendPalette(int timer, int[] palette, short unused) {
      // timer counts down from 1024. Above 768 the fire fades toward palette, from 257 to 768
      // palette is shown fully, and from 256 down it fades back. For example, timer 900 gives the
      // new palette a weight of 124 out of 256.
      int count = this.activePalette.length;

      for(int i = 0; i < count; ++i) {
         if(timer > 768) {
            this.activePalette[i] = this.blendColors(this.firePalette[i], palette[i], 1024 - timer, (byte)-84);
         } else if(timer > 256) {
            this.activePalette[i] = palette[i];
         } else {
            this.activePalette[i] = this.blendColors(palette[i], this.firePalette[i], 256 - timer, (byte)-26);
         }
      }

   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(III)V",
      garbageValue = "-532716554"
   )
   void renderFire(int x, int y, int unused) {
      // enabled turns drawing on and off globally.
      if(enabled) {
         try {
            int guard = -532716554;
            if(this.fireBuffer == null) {
               if(guard != -532716554) {
                  return;
               }

               initBuffers(this, (byte)-6);
            }

            // The first call only records y, so nothing moves on the first frame.
            if(this.lastUpdate == 0) {
               if(guard != -532716554) {
                  return;
               }

               this.lastUpdate = y;
            }

            int elapsed = y - this.lastUpdate;
            // A jump of a whole grid height or more counts as no movement; a y smaller than the
            // last one gives a negative elapsed, and the update is skipped.
            if(elapsed >= 256) {
               elapsed = 0;
            }

            this.lastUpdate = y;
            if(elapsed > 0) {
               this.updateFire(elapsed, (byte)58);
            }

            this.blendFrame(x, (byte)-10);
            return;
         } catch (Exception ex) {
            client.logger.debug("failed drawing fire", ex);
            return;
         }
      }

   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(IB)V",
      garbageValue = "-10"
   )
   final void blendFrame(int x, byte unused) {
      int count = this.activePalette.length;
      // Green takes priority over blue; with neither timer running, the plain fire palette is
      // copied.
      if(this.greenTimer > 0) {
         this.blendPalette(this.greenTimer, this.greenPalette, (short)-10510);
      } else if(this.blueTimer > 0) {
         this.blendPalette(this.blueTimer, this.bluePalette, (short)-7738);
      } else {
         for(int i = 0; i < count; ++i) {
            this.activePalette[i] = this.firePalette[i];
         }
      }

      this.blitFire(x, (byte)105);
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(IB)V",
      garbageValue = "58"
   )
   final void updateFire(int elapsed, byte unused) {
      // The noise moves one row per elapsed step; after a full pass, heatA is regenerated and one
      // of 12 random sprites is cut out of it.
      this.scrollOffset += 128 * elapsed;
      if(this.scrollOffset > this.heatA.length) {
         this.scrollOffset -= this.heatA.length;
         int spriteIndex = (int)(Math.random() * 12.0);
         seedFireHeat(this, this.sprites[spriteIndex], -2080427534);
      }

      // Scroll the fire upwards, cooling it by the heat map
      int pos = 0;
      int shift = elapsed * 128;
      int remaining = (256 - elapsed) * 128;

      for(int i = 0; i < remaining; ++i) {
         // Each cell takes the value elapsed rows below it, minus noise * elapsed / 6, clamped at
         // 0. For example, noise 90 with elapsed 2 cools it by 30. The & mask relies on heatA's
         // length of 32768, a power of two.
         int heat = this.fireBuffer[shift + pos] - this.heatA[pos + this.scrollOffset & this.heatA.length - 1] * elapsed / 6;
         if(heat < 0) {
            heat = 0;
         }

         this.fireBuffer[pos++] = heat;
      }

      int margin = 10;
      int limit = 128 - margin;

      int row;
      // The rows that scrolled in at the bottom get a 50% chance of full heat, only between
      // columns 11 and 117; all others are cold.
      for(row = 256 - elapsed; row < 256; ++row) {
         int rowStart = row * 128;

         for(int col = 0; col < 128; ++col) {
            int chance = (int)(Math.random() * 100.0);
            if(chance < 50 && col > margin && col < limit) {
               this.fireBuffer[rowStart + col] = 255;
            } else {
               this.fireBuffer[col + rowStart] = 0;
            }
         }
      }

      if(this.greenTimer > 0) {
         this.greenTimer -= elapsed * 4;
      }

      if(this.blueTimer > 0) {
         this.blueTimer -= elapsed * 4;
      }

      // A colour fade starts only while both timers are exactly 0, with a 1 in 2000/elapsed chance
      // each for green or blue.
      if(this.greenTimer == 0 && this.blueTimer == 0) {
         row = (int)(Math.random() * (double)(2000 / elapsed));
         if(row == 0) {
            this.greenTimer = 1024;
         }

         if(row == 1) {
            this.blueTimer = 1024;
         }
      }

      for(row = 0; row < 256 - elapsed; ++row) {
         this.decayTable[row] = this.decayTable[row + elapsed];
      }

      for(row = 256 - elapsed; row < 256; ++row) {
         // Sum of three sines with slightly different periods, so the sway does not repeat
         // quickly; its magnitude stays within 42.
         this.decayTable[row] = (int)(Math.sin((double)this.phase / 14.0) * 16.0 + Math.sin((double)this.phase / 15.0) * 14.0 + Math.sin((double)this.phase / 16.0) * 12.0);
         ++this.phase;
      }

      this.spawnCounter += elapsed;
      // The blur radius alternates with the cycle's parity. For example, elapsed 1 gives radius 0
      // or 1, so blurring and sparks happen every other step.
      row = (elapsed + (client.cycle & 1)) / 2;
      if(row > 0) {
         short spawnBase = 128;
         byte border = 2;
         int spawnWidth = 128 - border - border;

         int i;
         // 100 sparks of heat 192 per collected step, placed in rows 128 to 255 and columns 2 to
         // 125.
         for(i = 0; i < this.spawnCounter * 100; ++i) {
            int spawnX = (int)(Math.random() * (double)spawnWidth) + border;
            int spawnY = (int)(Math.random() * (double)spawnBase) + spawnBase;
            this.fireBuffer[spawnX + (spawnY << 7)] = 192;
         }

         this.spawnCounter = 0;

         // Box blur, first horizontally into the blur buffer, then vertically back
         int line;
         for(i = 0; i < 256; ++i) {
            int sum = 0;
            line = i * 128;

            // Running sum over a window of 2*radius+1 cells. Near the edges fewer cells are in the
            // window but the divisor stays the same, so the edges darken; radius 1 divides by 3.
            for(int col = -row; col < 128; ++col) {
               if(col + row < 128) {
                  sum += this.fireBuffer[row + line + col];
               }

               if(col - (row + 1) >= 0) {
                  sum -= this.fireBuffer[col + line - (row + 1)];
               }

               if(col >= 0) {
                  this.blurBuffer[line + col] = sum / (row * 2 + 1);
               }
            }
         }

         for(i = 0; i < 128; ++i) {
            int sum = 0;

            // The same running sum down each column, moving the window by 128 cells per row.
            for(line = -row; line < 256; ++line) {
               int lineStart = line * 128;
               if(line + row < 256) {
                  sum += this.blurBuffer[lineStart + i + row * 128];
               }

               if(line - (row + 1) >= 0) {
                  sum -= this.blurBuffer[lineStart + i - (row + 1) * 128];
               }

               if(line >= 0) {
                  this.fireBuffer[lineStart + i] = sum / (row * 2 + 1);
               }
            }
         }
      }

   }

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(IIIB)I",
      garbageValue = "-84"
   )
   final int blendColors(int from, int to, int amount, byte unused) {
      // Red and blue are weighted together under the 0xFF00FF mask and green on its own, so the
      // channels do not overflow into each other; the weights add up to 256 before >> 8. With
      // amount 256 the result is to.
      int inverse = 256 - amount;
      return (amount * (to & '\uff00') + inverse * (from & '\uff00') & 16711680) + (amount * (to & 16711935) + inverse * (from & 16711935) & -16711936) >> 8;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "0"
   )
   void clearBuffers(byte unused) {
      // Only the grids and palettes are released; renderFire sees the null fireBuffer and creates
      // them again. decayTable and sprites are kept.
      this.firePalette = null;
      this.greenPalette = null;
      this.bluePalette = null;
      this.activePalette = null;
      this.heatA = null;
      this.heatB = null;
      this.fireBuffer = null;
      this.blurBuffer = null;
      this.scrollOffset = 0;
      this.spawnCounter = 0;
   }

   @ObfuscatedName("za")
   @ObfuscatedSignature(
      signature = "(Ldk;Lvb;I)V"
   )
   public static void seedFireHeat(FireEffect effect, Sprite sprite, int guard) {
      int i;
      if(effect == null) {
         effect.generateHeat(sprite, guard);
      }

      // Clears the noise, then places 5000 random heat values from 0 to 255 among the 32768 cells.
      for(i = 0; i < effect.heatA.length; ++i) {
         effect.heatA[i] = 0;
      }

      for(i = 0; i < 5000; ++i) {
         int index = (int)(Math.random() * 128.0 * 256.0);
         effect.heatA[index] = (int)(Math.random() * 256.0);
      }

      // Smooth the random heat by repeated averaging of neighbours
      for(i = 0; i < 20; ++i) {
         for(int row = 1; row < 255; ++row) {
            for(int col = 1; col < 127; ++col) {
               int index = col + (row << 7);
               // The average of the four neighbours goes into heatB, and the arrays are swapped
               // after each of the 20 passes. The outer rows and columns are never written.
               effect.heatB[index] = (effect.heatA[index + 1] + effect.heatA[index - 128] + effect.heatA[index + 128] + effect.heatA[index - 1]) / 4;
            }
         }

         int[] swap = effect.heatA;
         effect.heatA = effect.heatB;
         effect.heatB = swap;
      }

      if(sprite != null) {
         i = 0;

         for(int y = 0; y < sprite.height; ++y) {
            for(int x = 0; x < sprite.width; ++x) {
               if(guard != -2080427534) {
                  return;
               }

               // Each opaque sprite pixel sets zero cooling at its offset position plus 16, so
               // that shape stays hotter and shows in the flames.
               if(sprite.pixels[i++] != 0) {
                  int heatX = x + sprite.offsetX + 16;
                  int heatY = y + sprite.offsetY + 16;
                  int index = heatX + (heatY << 7);
                  effect.heatA[index] = 0;
               }
            }
         }
      }

   }

   @ObfuscatedName("ny")
   @ObfuscatedSignature(
      signature = "(Ldk;B)V"
   )
   public static void initBuffers(FireEffect effect, byte guard) {
      if(effect == null) {
         effect.initPalettes(guard);
      }

      // The fire palette goes black to red over entries 0 to 63 (red rising by 4 per step), red to
      // yellow, yellow to white, then white. The heat value indexes it directly.
      effect.firePalette = new int[256];

      int i;
      for(i = 0; i < 64; ++i) {
         effect.firePalette[i] = i * 262144;
      }

      for(i = 0; i < 64; ++i) {
         effect.firePalette[i + 64] = i * 1024 + 16711680;
      }

      for(i = 0; i < 64; ++i) {
         if(guard == 4) {
            return;
         }

         effect.firePalette[i + 128] = i * 4 + 16776960;
      }

      for(i = 0; i < 64; ++i) {
         effect.firePalette[i + 192] = 16777215;
      }

      // The green and blue palettes follow the same 64-entry ramps through their own colours,
      // ending in white.
      effect.greenPalette = new int[256];

      for(i = 0; i < 64; ++i) {
         effect.greenPalette[i] = i * 1024;
      }

      for(i = 0; i < 64; ++i) {
         if(guard == 4) {
            return;
         }

         effect.greenPalette[i + 64] = i * 4 + '\uff00';
      }

      for(i = 0; i < 64; ++i) {
         effect.greenPalette[i + 128] = i * 262144 + '\uffff';
      }

      for(i = 0; i < 64; ++i) {
         effect.greenPalette[i + 192] = 16777215;
      }

      effect.bluePalette = new int[256];

      for(i = 0; i < 64; ++i) {
         effect.bluePalette[i] = i * 4;
      }

      for(i = 0; i < 64; ++i) {
         effect.bluePalette[i + 64] = i * 262144 + 255;
      }

      for(i = 0; i < 64; ++i) {
         effect.bluePalette[i + 128] = i * 1024 + 16711935;
      }

      for(i = 0; i < 64; ++i) {
         effect.bluePalette[i + 192] = 16777215;
      }

      effect.activePalette = new int[256];
      effect.scrollOffset = 0;
      // heatA and heatB must be allocated before seedFireHeat, which fills and swaps them.
      effect.heatA = new int[32768];
      effect.heatB = new int[32768];
      seedFireHeat(effect, (Sprite)null, -2080427534);
      effect.fireBuffer = new int[32768];
      effect.blurBuffer = new int[32768];
   }
}
