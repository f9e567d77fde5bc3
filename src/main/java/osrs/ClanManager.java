/*
 * Polls an HttpRequest to completion as a Callable and returns either the request's result or an
 * ExtentZ carrying the IOException message. The class also holds two static helpers. One converts
 * four control points into the coefficients of a cubic and stores them on an AnimationCurve. The
 * other handles a widget menu action: it runs the widget's onOp script, checks that the action is
 * enabled, and sends the matching widget packet over client.serverConnection.
 */
package osrs;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("av")
public class ClanManager implements Callable {
   /**
    * Both references are final and set only here; call() polls query and reads its result from it.
    */
   ClanManager(HttpClient httpClient, HttpRequest query) {
      this.httpClient = httpClient;
      this.query = query;
   }

   /**
    * Blocks the calling thread, polling, until HttpRequest.service returns false, then returns the
    * query's result. When run through an ExecutorService, the Future yields either that result or
    * an ExtentZ error value. Exceptions other than IOException are not caught and leave call() as
    * a failure.
    */
   @Override
   public Object call() throws Exception {
      try {
         // keep servicing the query until it no longer needs work
         while(HttpRequest.service(this.query, -2077114146)) {
            // The 10 ms pause keeps the loop from busy-spinning between service passes, so
            // completion is noticed up to about 10 ms late.
            ThreadUtil.sleep(10L);
         }
      } catch (IOException e) {
         // Failure comes back as a value instead of being thrown, so callers must check the
         // returned object's type to tell an error from a payload.
         return new ExtentZ("Error servicing REST query: " + e.getMessage());
      }

      // Reached only after service has returned false for this query.
      return this.query.getResult(248044064);
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Laq;"
   )
   final HttpRequest query;
   @ObfuscatedSignature(
      signature = "Law;"
   )
   final HttpClient httpClient;
   @ObfuscatedName("ay")
   static File cacheDir;
   @ObfuscatedName("sm")
   @ObfuscatedSignature(
      signature = "Lrr;"
   )
   static FriendsChatList restClient;
   @ObfuscatedName("sv")
   static boolean running;

   /**
    * Produces the power-basis form of a cubic Bezier: cubic = p3 - 3p2 + 3p1 - p0, quadratic =
    * 3(p2 - 2p1 + p0), linear = 3(p1 - p0) and constant = p0. So cubic*t^3 + quadratic*t^2 +
    * linear*t + constant gives p0 at t = 0 and p3 at t = 1. Example: points 0, 1, 3, 6 give deltas
    * 1, 2, 3 and deltaChange 1, hence cubic 0, quadratic 3, linear 3 and constant 0, which sum to
    * 6 at t = 1.
    */
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(FFFFLfb;I)V",
      garbageValue = "1082808830"
   )
   static void setCubicCoefficients(float p0, float p1, float p2, float p3, AnimationCurve curve, int garbage) {
      // turns four control points into the coefficients of a cubic polynomial
      float delta0 = p1 - p0;
      float delta1 = p2 - p1;
      float delta2 = p3 - p2;
      // deltaChange is the second difference p2 - 2p1 + p0; the repeated additions below triple it
      // and delta0.
      float deltaChange = delta1 - delta0;
      curve.cubicTerm = delta2 - delta1 - deltaChange;
      curve.quadraticTerm = deltaChange + deltaChange + deltaChange;
      curve.linearTerm = delta0 + delta0 + delta0;
      curve.constantTerm = p0;
   }

   /**
    * Does nothing if no widget exists at the given minor/index pair. The onOp script runs before
    * any enable check, so it fires even when no packet is sent. A packet goes out only when the
    * widget passes the contentType check and its flags have bit menuOp set. Example: menuOpcode 3
    * gives secondary 0 and op 3, tests flags bit 3 and sends only widgetAction3. menuOpcode
    * 0x20003 gives secondary 2 and op 3; the opcode exceeds 10, so no numbered action matches and
    * only the sub-action packet is sent, with op 3 and byte 1.
    */
   @ObfuscatedName("lx")
   @ObfuscatedSignature(
      signature = "(IIIILjava/lang/String;B)V",
      garbageValue = "-116"
   )
   static void sendMenuAction(int menuOpcode, int selectedItemMinorIndex, int selectedItemIndex, int selectedItemMajorIndex, String menuOpText, byte garbage) {
      // high bits carry the secondary op, the low 16 bits the widget op
      int secondaryMenuOp = menuOpcode >>> 16;
      int menuOp = '\uffff' & menuOpcode;
      Widget widget = IconType.widgets.getChild(selectedItemMinorIndex, selectedItemIndex, (byte) 48);
      if(widget != null) {
         if(widget.onOp != null) {
            WidgetScriptEvent evt = new WidgetScriptEvent();
            evt.source = widget;
            evt.op = menuOp;
            evt.intParam2 = secondaryMenuOp;
            evt.opbase = menuOpText;
            evt.arguments = widget.onOp;
            MenuQueue.runScriptEvent(evt, 1429065701);
         }

         boolean valid = true;
         // Widgets with contentType 0 or less skip this check and count as valid.
         if(widget.contentType > 0) {
            valid = Animation2.isWidgetEnabled(widget, 1233531847);
         }

         if(valid) {
            int flags = IconSprite.getFlags(widget, 2049468732);
            int opIndex = menuOp - 1;
            // opIndex + 1 equals menuOp, so this tests bit menuOp of the flags: op 1 needs bit 1
            // (value 2), and op 10 needs bit 10 (value 1024).
            boolean opEnabled = (flags >> opIndex + 1 & 1) != 0;
            if(opEnabled) {
               OutgoingPacket message;
               // Opcodes 1 to 10 each pick their own packet type but share one layout: the widget
               // id written with writeIntAlt, then the index and the major index as shorts.
               if(menuOpcode == 1) {
                  message = PacketBuilder.createStream(PacketType.widgetAction1, client.serverConnection.cipher, (byte) -74);
                  message.packet.writeIntAlt(selectedItemMinorIndex, (byte) 5);
                  message.packet.writeShort(selectedItemIndex, 2059231589);
                  message.packet.writeShort(selectedItemMajorIndex, 2059231589);
                  client.serverConnection.sendPacket(message, 1700809920);
               }

               if(menuOpcode == 2) {
                  message = PacketBuilder.createStream(PacketType.widgetAction2, client.serverConnection.cipher, (byte) -107);
                  message.packet.writeIntAlt(selectedItemMinorIndex, (byte) 44);
                  message.packet.writeShort(selectedItemIndex, 2059231589);
                  message.packet.writeShort(selectedItemMajorIndex, 2059231589);
                  client.serverConnection.sendPacket(message, 1783525762);
               }

               if(menuOpcode == 3) {
                  message = PacketBuilder.createStream(PacketType.widgetAction3, client.serverConnection.cipher, (byte) -94);
                  message.packet.writeIntAlt(selectedItemMinorIndex, (byte) 60);
                  message.packet.writeShort(selectedItemIndex, 2059231589);
                  message.packet.writeShort(selectedItemMajorIndex, 2059231589);
                  client.serverConnection.sendPacket(message, 1875562895);
               }

               if(menuOpcode == 4) {
                  message = PacketBuilder.createStream(PacketType.widgetAction4, client.serverConnection.cipher, (byte) 6);
                  message.packet.writeIntAlt(selectedItemMinorIndex, (byte) 31);
                  message.packet.writeShort(selectedItemIndex, 2059231589);
                  message.packet.writeShort(selectedItemMajorIndex, 2059231589);
                  client.serverConnection.sendPacket(message, 1742853090);
               }

               if(menuOpcode == 5) {
                  message = PacketBuilder.createStream(PacketType.widgetAction5, client.serverConnection.cipher, (byte) 13);
                  message.packet.writeIntAlt(selectedItemMinorIndex, (byte) 95);
                  message.packet.writeShort(selectedItemIndex, 2059231589);
                  message.packet.writeShort(selectedItemMajorIndex, 2059231589);
                  client.serverConnection.sendPacket(message, 1942345197);
               }

               if(menuOpcode == 6) {
                  message = PacketBuilder.createStream(PacketType.widgetAction6, client.serverConnection.cipher, (byte) -39);
                  message.packet.writeIntAlt(selectedItemMinorIndex, (byte) 93);
                  message.packet.writeShort(selectedItemIndex, 2059231589);
                  message.packet.writeShort(selectedItemMajorIndex, 2059231589);
                  client.serverConnection.sendPacket(message, 1671286492);
               }

               if(menuOpcode == 7) {
                  message = PacketBuilder.createStream(PacketType.widgetAction7, client.serverConnection.cipher, (byte) -31);
                  message.packet.writeIntAlt(selectedItemMinorIndex, (byte) 50);
                  message.packet.writeShort(selectedItemIndex, 2059231589);
                  message.packet.writeShort(selectedItemMajorIndex, 2059231589);
                  client.serverConnection.sendPacket(message, 1637948558);
               }

               if(menuOpcode == 8) {
                  message = PacketBuilder.createStream(PacketType.widgetAction8, client.serverConnection.cipher, (byte) -23);
                  message.packet.writeIntAlt(selectedItemMinorIndex, (byte) 6);
                  message.packet.writeShort(selectedItemIndex, 2059231589);
                  message.packet.writeShort(selectedItemMajorIndex, 2059231589);
                  client.serverConnection.sendPacket(message, 2005140993);
               }

               if(menuOpcode == 9) {
                  message = PacketBuilder.createStream(PacketType.widgetAction9, client.serverConnection.cipher, (byte) -35);
                  message.packet.writeIntAlt(selectedItemMinorIndex, (byte) 96);
                  message.packet.writeShort(selectedItemIndex, 2059231589);
                  message.packet.writeShort(selectedItemMajorIndex, 2059231589);
                  client.serverConnection.sendPacket(message, 2103084194);
               }

               if(menuOpcode == 10) {
                  message = PacketBuilder.createStream(PacketType.widgetAction10, client.serverConnection.cipher, (byte) -40);
                  message.packet.writeIntAlt(selectedItemMinorIndex, (byte) 86);
                  message.packet.writeShort(selectedItemIndex, 2059231589);
                  message.packet.writeShort(selectedItemMajorIndex, 2059231589);
                  client.serverConnection.sendPacket(message, 1752570594);
               }

               if(secondaryMenuOp != 0) {
                  message = PacketBuilder.createStream(PacketType.widgetSubAction, client.serverConnection.cipher, (byte) -66);
                  message.packet.writeIntAlt(selectedItemMinorIndex, (byte) 110);
                  message.packet.writeShort(selectedItemIndex, 2059231589);
                  message.packet.writeShort(selectedItemMajorIndex, 2059231589);
                  message.packet.writeByte(menuOp, (byte) 47);
                  // The secondary op goes on the wire as one less, so secondary 1 is sent as 0.
                  message.packet.writeByte(secondaryMenuOp - 1, (byte) 31);
                  client.serverConnection.sendPacket(message, 2063242333);
               }

            }
         }
      }
   }
}
