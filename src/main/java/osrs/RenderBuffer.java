/*
 * Wraps an int pixel array in an AWT BufferedImage so that pixels written into the array show up
 * when the image is drawn onto a component. The constructor sizes the arrays, picks a color model
 * based on whether the client reports GPU mode, builds a raster over that same array and then
 * binds. Drawing takes one of two paths. One clips the image to a rectangle on a component's
 * Graphics. The other caches the canvas Graphics on first use and hands the buffer to the client
 * callbacks.
 */
package osrs;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Shape;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

import net.runelite.api.MainBufferProvider;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("bd")
public final class RenderBuffer extends BaseRenderBuffer implements MainBufferProvider {
   @ObfuscatedName("ab")
   Component canvas;
   @ObfuscatedName("ay")
   Image image;
   @ObfuscatedName("oc")
   public Graphics graphics;

   RenderBuffer(int width, int height, Component component, boolean withDepth) {
      this.width = width;
      this.height = height;
      // The array holds width*height pixels plus one extra element, and the raster below wraps the
      // whole array length.
      this.pixels = new int[this.width * this.height + 1];
      boolean gpu = Client.client.isGpu();
      // The float depth buffer is created only when depth was requested and GPU mode is off.
      if(withDepth && !gpu) {
         this.depthBuffer = new float[this.width * this.height + 1];
      }

      // DataBufferInt uses the pixels array directly, so later writes to pixels change the image
      // without any copy.
      DataBufferInt buffer = new DataBufferInt(this.pixels, this.pixels.length);
      DirectColorModel colorModel;
      // GPU mode uses a 32-bit model in ColorSpace 1000 (the library's sRGB constant), with an
      // alpha mask and premultiplied alpha. Otherwise a plain RGB model with no alpha mask is
      // used.
      if(gpu) {
         colorModel = new DirectColorModel(ColorSpace.getInstance(1000), 32, 16711680, '\uff00', 255, -16777216, true, 3);
      } else {
         colorModel = new DirectColorModel(32, 16711680, '\uff00', 255);
      }

      WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(this.width, this.height), buffer, (Point)null);
      this.image = new BufferedImage(colorModel, raster, false, new Hashtable());
      this.canvas = component;
      this.bind();
   }

   @ObfuscatedName("ab")
   final void setCanvas(Component component, byte garbage) {
      this.canvas = component;
   }

   @Override
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(IIIII)V",
      garbageValue = "-839653351"
   )
   public final void draw(int x, int y, int width, int height, int garbage) {
      // Draws through the static helper, using a Graphics freshly fetched from the current canvas.
      drawImageRegion(this, this.canvas.getGraphics(), x, y, width, height, -1371140824);
   }

   @ObfuscatedName("ao")
   public Component getCanvas() {
      return this.canvas;
   }

   @ObfuscatedName("ax")
   final void drawImageClipped(Graphics g, int x, int y, int width, int height, int garbage) {
      try {
         // The previous clip is saved and restored, so the Graphics is left as the caller had it.
         // Any exception falls back to asking the component to repaint.
         Shape clip = g.getClip();
         g.clipRect(x, y, width, height);
         g.drawImage(this.image, 0, 0, this.canvas);
         g.setClip(clip);
      } catch (Exception e) {
         this.canvas.repaint();
      }

   }

   @Override
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(IIB)V",
      garbageValue = "3"
   )
   public final void draw(int x, int y, byte garbage) {
      // The Graphics is fetched from the canvas once and reused on later calls, and the cast
      // throws if the canvas is not a java.awt.Canvas.
      if(this.graphics == null) {
         Canvas target = (Canvas)this.getCanvas();
         this.graphics = target.getGraphics();
      }

      // The actual painting is left to the client's callbacks, which receive this buffer and the
      // cached Graphics.
      Client.client.getCallbacks().draw(this, this.graphics, x, y);
   }

   @Override
   public Image getImage() {
      return this.image;
   }

   @ObfuscatedName("fx")
   @ObfuscatedSignature(
      signature = "(Lbd;Ljava/awt/Component;B)V"
   )
   public static void setCanvasFor(RenderBuffer buffer, Component component, byte garbage) {
      if(buffer == null) {
         buffer.setCanvas(component, garbage);
      }

      buffer.canvas = component;
   }

   @ObfuscatedName("vd")
   @ObfuscatedSignature(
      signature = "(Lbd;Ljava/awt/Graphics;IIIII)V",
      garbageValue = "-1371140824"
   )
   public static void drawImageRegion(RenderBuffer buffer, Graphics g, int x, int y, int width, int height, int garbage) {
      if(buffer == null) {
         buffer.drawImageClipped(g, x, x, x, x, x);
      }

      try {
         // Uses the same clip, draw and restore steps as drawImageClipped. The whole image is
         // drawn at the origin and only the clip limits what appears on screen.
         Shape clip = g.getClip();
         g.clipRect(x, y, width, height);
         g.drawImage(buffer.image, 0, 0, buffer.canvas);
         g.setClip(clip);
      } catch (Exception e) {
         buffer.canvas.repaint();
      }

   }
}
