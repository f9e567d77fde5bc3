/*
 * Handles a typed client command. A few command names toggle local rendering or preference
 * settings and report back through ChatManager, and more are honoured only when playerRights is at
 * least 2. Then, unless an earlier step throws, the raw command is sent to the server in a
 * clientCommand packet. The instance side is a labelled value of kind 0 whose getValue returns the
 * int given to the constructor.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ie")
public class MessageSender extends ImageDecoderBase {
   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      intValue = 1008051007
   )
   int segmentValue;
   /**
    * Shadows the superclass field of the same name; the constructor sets both to the same
    * reference.
    */
   @ObfuscatedSignature(
      signature = "Lii;"
   )
   final ParentHolder parentHolder;

   @ObfuscatedSignature(
      signature = "(Lii;Ljava/lang/String;I)V"
   )
   MessageSender(ParentHolder parentHolder, String label, int segmentValue) {
      super(parentHolder, label);
      this.parentHolder = parentHolder;
      this.segmentValue = segmentValue;
   }

   @Override
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-564375811"
   )
   public int getKind(int garbage) {
      // Every instance reports kind 0, and getValue carries the distinguishing number.
      return 0;
   }

   @Override
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "-8"
   )
   public int getValue(byte garbage) {
      return this.segmentValue;
   }

   @ObfuscatedName("ik")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/String;B)V",
      garbageValue = "10"
   )
   static final void handleDebugCommand(String command, byte garbage) {
      // The checks are independent ifs, not else-ifs. equalsIgnoreCase matches any letter case,
      // while the startsWith tests are case-sensitive.
      if(command.equalsIgnoreCase("toggleroof")) {
         Mixer.clientPreferences.setRoofsHidden(!Mixer.clientPreferences.areRoofsHidden(971358775), (byte) 0);
         if(Mixer.clientPreferences.areRoofsHidden(971358775)) {
            ChatManager.addMessage(99, "", "Roofs are now all hidden", 1547166430);
         } else {
            ChatManager.addMessage(99, "", "Roofs will only be removed selectively", 1198274215);
         }
      }

      if(command.startsWith("zbuf")) {
         // substring(5) drops the four letters plus one separator, so "zbuf 1" enables the
         // z-buffer and any other parsed number disables it.
         boolean enabled = ArgParser.parseInt(command.substring(5).trim(), (byte) -75) == 1;
         GraphicsSettings.instance.setZBuffer(enabled, (byte) 59);
         ColorTables.applyZBuffer(enabled);
      }

      if(command.equalsIgnoreCase("z")) {
         client.debugZ = !client.debugZ;
      }

      if(command.equalsIgnoreCase("displayfps")) {
         Mixer.clientPreferences.toggleDisplayFps((byte) 26);
      }

      if(command.equalsIgnoreCase("renderself")) {
         client.renderSelf = !client.renderSelf;
      }

      if(command.equalsIgnoreCase("mouseovertext")) {
         client.showMouseOverText = !client.showMouseOverText;
      }

      if(command.startsWith("setdrawdistance")) {
         String[] split = command.split(" ");
         // A non-numeric value is reported in chat with message type 99 and leaves the setting
         // unchanged.
         try {
            int drawDistance = Integer.parseInt(split[1]);
            Mixer.clientPreferences.setDrawDistance(drawDistance, 1860888034);
         } catch (NumberFormatException e) {
            String message = String.format("Error setting draw distance. setdrawdistance should be in the format \"::setdrawdistance X\" where X is a valid number. Value provided: %s", split[1]);
            ChatManager.addMessage(99, "", message, -332771592);
         }
      }

      if(command.startsWith("settilerendermode")) {
         String[] split = command.split(" ");
         try {
            int mode = Integer.parseInt(split[1]);
            // The parsed number is used directly as an index into the array from
            // tileRenderModes().
            GameEngine.scene.sceneBuilder.setTileRenderMode(ColorTable.tileRenderModes()[mode]);
         } catch (NumberFormatException e) {
            String message = String.format("Error setting tile render mode. settilerendermode should be in the format \"::settilerendermode X\" where X is a valid number from 0-1. 0=camera 1=target Value provided: %s", split[1]);
            ChatManager.addMessage(99, "", message, -1166921942);
         }
      }

      if(command.equalsIgnoreCase("getdrawdistance")) {
         ChatManager.addMessage(99, "", String.format("%d", Mixer.clientPreferences.getDrawDistance(1876662098)), 1243101795);
      }

      if(client.playerRights >= 2) {
         if(command.equalsIgnoreCase("errortest")) {
            // The exception leaves this method, so no command packet is sent for errortest.
            throw new RuntimeException();
         }

         if(command.equalsIgnoreCase("showcoord")) {
            CrmSession.sessionCallback.showCoordinates = !CrmSession.sessionCallback.showCoordinates;
         }

         if(command.equalsIgnoreCase("fpson")) {
            Mixer.clientPreferences.setDisplayFps(true, (byte) -68);
         }

         if(command.equalsIgnoreCase("fpsoff")) {
            Mixer.clientPreferences.setDisplayFps(false, (byte) 78);
         }

         if(command.equalsIgnoreCase("gc")) {
            System.gc();
         }

         if(command.equalsIgnoreCase("clientdrop")) {
            SignState.tickLoginScreen(257520970);
         }
      }

      OutgoingPacket message = PacketBuilder.createStream(PacketType.clientCommand, client.serverConnection.cipher, (byte) -116);
      // The leading byte is the command's length plus one, followed by the string itself.
      message.packet.writeByte(command.length() + 1, (byte) 56);
      message.packet.writeString(command, 354759832);
      client.serverConnection.sendPacket(message, 1704035501);
   }
}
