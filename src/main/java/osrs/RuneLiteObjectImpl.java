/*
 * A scene object driven through the RuneLiteObject interface. It holds a model, an optional
 * animation with a loop flag, a radius and an orientation, and setLocation places it. Activity is
 * stored inverted in the inherited finished flag: setActive(true) appends the object to its
 * scene's tempPlayerDeque, and setActive(false) detaches it. getRenderModel returns null without a
 * model, and poses the model at the current frame when an animation is set.
 */
package osrs;

import net.runelite.api.Animation;
import net.runelite.api.Model;
import net.runelite.api.Perspective;
import net.runelite.api.RuneLiteObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

public class RuneLiteObjectImpl extends Renderable2 implements RuneLiteObject {
   @ObfuscatedName("ag")
   public short radius;

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "Lhr;"
   )
   public osrs.Model model;

   @ObfuscatedName("eq")
   public boolean shouldLoop;

   @ObfuscatedName("mf")
   public boolean drawFrontTilesFirst;

   @ObfuscatedName("nk")
   public short orientation;

   /**
    * Starts inactive with radius 60 and worldViewId -1. setLocation should run before
    * setActive(true), because activation finds the scene by worldViewId.
    */
   public RuneLiteObjectImpl() {
      this.radius = 60;
      this.finished = true;
      this.worldViewId = -1;
   }

   @Override
   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "()Lhr;"
   )
   public osrs.Model getRenderModel() {
      osrs.Model result = this.model;
      if (result == null) {
         return null;
      } else {
         if (this.animation != null) {
            result = this.animation.applyTransformsFromBase(result, this.frame);
         } else {
            result = result.duplicateWithFlagAlt(true);
         }

         return result;
      }
   }

   @Override
   @ObfuscatedName("ma")
   public void tickAnimation(int cycles) {
      // Without an animation nothing advances and finished is left alone.
      if (this.animation != null) {
         super.tickAnimation(cycles);
         // restart a finished animation when looping
         if (this.shouldLoop && this.finished) {
            this.finished = false;
            this.frame = 0;
            this.frameCycle = 0;
         }
      }

   }

   @Override
   public int getRadius() {
      return this.radius;
   }

   @Override
   public int getOrientation() {
      return this.orientation;
   }

   @Override
   public boolean drawFrontTilesFirst() {
      return this.drawFrontTilesFirst;
   }

   @Override
   public void setModel(final Model model) {
      this.model = (osrs.Model)model;
   }

   @Override
   public void setRadius(final int radius) {
      // The value is cast to short, so values past 32767 wrap: 40000 is stored as -25536.
      // setOrientation narrows the same way.
      this.radius = (short)radius;
   }

   @Override
   public boolean isActive() {
      return !this.finished;
   }

   @Override
   public void setLocation(LocalPoint point, int plane) {
      this.x = point.getX();
      this.y = point.getY();
      this.worldViewId = point.getWorldView();
      this.plane = plane;
      // Height is sampled from the tile once, here, and is not updated if the ground under the
      // point changes later.
      this.height = Perspective.getTileHeight(Client.client, point, plane);
   }

   @Override
   public void setActive(boolean active) {
      if (!Client.client.isClientThread()) {
         // With assertions enabled the AssertionError fires first; otherwise the
         // IllegalStateException is thrown.
         assert false : "must be called on client thread";
         throw new IllegalStateException("must be called on client thread");
      } else {
         // Acts only when the state changes, so repeated setActive(true) calls do not add the
         // object to the deque twice.
         if (this.finished != !active) {
            this.finished = !active;
            if (active) {
               this.frame = 0;
               this.frameCycle = 0;
               Scene scene = Scene.getWorldById(this.worldViewId);
               scene.tempPlayerDeque.addLast(this);
            } else {
               this.detach();
            }
         }

      }
   }

   @Override
   public void setDrawFrontTilesFirst(final boolean drawFrontTilesFirst) {
      this.drawFrontTilesFirst = drawFrontTilesFirst;
   }

   @Override
   public void setAnimation(final Animation animation) {
      // Restarts at frame 0. A null animation is accepted, after which ticks do nothing and
      // getRenderModel takes the unanimated branch.
      this.frame = 0;
      this.frameCycle = 0;
      this.animation = (SequenceDefinition)animation;
   }

   @Override
   public void setOrientation(final int orientation) {
      this.orientation = (short)orientation;
   }

   @Override
   public void setShouldLoop(final boolean shouldLoop) {
      this.shouldLoop = shouldLoop;
   }
}
