/*
 * Defines the descriptors that outgoing packets are built from, each holding a code and a size.
 * Every code from 0 to 99 sits on exactly one kindN constant whose number matches it. The aliases
 * at the end give those descriptors the names their senders use, and add new descriptors with
 * codes 100 to 108. processWidgetAction turns one queued widget interaction into one of two
 * things: an update of the widget's op buffer followed by a link or a packet, or a press or drag
 * on its text editor. setLabel writes the title screen's message and progress fields.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("mc")
public class PacketType implements PacketDescriptor {
   /**
    * TARGET_ACTION below; fourteen kinds share size 3.
    */
   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind16 = new PacketType(16, 3);
   /**
    * The only kind of size 5. npcAction13 takes it, so the other size-5 names below get new codes
    * 100 to 103 and 108.
    */
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind0 = new PacketType(0, 5);
   /**
    * npcAction10 below; six kinds have size 2. This kind is package-private, as are kind9, kind5,
    * kind40 and kind75, so code outside osrs cannot refer to them.
    */
   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   static final PacketType kind7 = new PacketType(7, 2);
   /**
    * One of 22 kinds whose size is -1.
    */
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   static final PacketType kind9 = new PacketType(9, -1);
   /**
    * npcDefinitionAction1003 below; six kinds have size 4.
    */
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind8 = new PacketType(8, 4);
   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind15 = new PacketType(15, -1);
   /**
    * flushPacket below; one of five kinds of size 0.
    */
   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind18 = new PacketType(18, 0);
   /**
    * npcAction11 below, size 3.
    */
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind17 = new PacketType(17, 3);
   /**
    * playerAction45 below, size 3.
    */
   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind23 = new PacketType(23, 3);
   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind12 = new PacketType(12, -1);
   /**
    * tileAction21 below. It is one of ten size-8 kinds, all named below, which is why
    * widgetAction6 to widgetAction9 need codes 104 to 107.
    */
   @ObfuscatedName("ak")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind22 = new PacketType(22, 8);
   /**
    * tileAction1004 below; eleven kinds have size 7.
    */
   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind11 = new PacketType(11, 7);
   /**
    * playerAction49 below, size 3 rather than the size 5 of the other playerAction names from 46
    * to 50.
    */
   @ObfuscatedName("am")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind6 = new PacketType(6, 3);
   /**
    * addFriend below; removeFriend is kind79, also of size -1.
    */
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind2 = new PacketType(2, -1);
   /**
    * tileAction5 below, size 7.
    */
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   static final PacketType kind5 = new PacketType(5, 7);
   /**
    * tileAction6 below, size 7.
    */
   @ObfuscatedName("ap")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind21 = new PacketType(21, 7);
   /**
    * playerAction51 below, size 3.
    */
   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind10 = new PacketType(10, 3);
   /**
    * tileAction22 below, size 8.
    */
   @ObfuscatedName("ar")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind20 = new PacketType(20, 8);
   /**
    * tileAction3 below, size 8.
    */
   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind13 = new PacketType(13, 8);
   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind24 = new PacketType(24, 3);
   /**
    * tileAction4 below, size 8.
    */
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind3 = new PacketType(3, 8);
   /**
    * npcAction12 below, size 2.
    */
   @ObfuscatedName("av")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind19 = new PacketType(19, 2);
   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind14 = new PacketType(14, 3);
   /**
    * npcAction9 below, size 2.
    */
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind4 = new PacketType(4, 2);
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind1 = new PacketType(1, 3);
   /**
    * playerAction44 below; three kinds have size 6.
    */
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind25 = new PacketType(25, 6);
   /**
    * SINGLE_BYTE below; three kinds have size 1.
    */
   @ObfuscatedName("ba")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind44 = new PacketType(44, 1);
   /**
    * tileAction1001 below, size 4.
    */
   @ObfuscatedName("bb")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind49 = new PacketType(49, 4);
   /**
    * widgetSubAction below; kind88 is the only other size-10 kind.
    */
   @ObfuscatedName("bc")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind29 = new PacketType(29, 10);
   @ObfuscatedName("bd")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind32 = new PacketType(32, -1);
   /**
    * widgetAction1 below, size 8.
    */
   @ObfuscatedName("be")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind43 = new PacketType(43, 8);
   /**
    * playerTargetAction15 below; four kinds have size 15.
    */
   @ObfuscatedName("bf")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind39 = new PacketType(39, 15);
   @ObfuscatedName("bg")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind26 = new PacketType(26, -1);
   /**
    * widgetClick below, size 4.
    */
   @ObfuscatedName("bh")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind33 = new PacketType(33, 4);
   @ObfuscatedName("bi")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind42 = new PacketType(42, 7);
   /**
    * syncPacket below, also size 0.
    */
   @ObfuscatedName("bj")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind28 = new PacketType(28, 0);
   @ObfuscatedName("bk")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind47 = new PacketType(47, 3);
   @ObfuscatedName("bl")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind51 = new PacketType(51, 0);
   @ObfuscatedName("bm")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind31 = new PacketType(31, 7);
   @ObfuscatedName("bn")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind45 = new PacketType(45, -1);
   /**
    * kind30 and kind60 are the only size-16 kinds.
    */
   @ObfuscatedName("bo")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind30 = new PacketType(30, 16);
   /**
    * tileAction19 below; four kinds have size 11.
    */
   @ObfuscatedName("bp")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind37 = new PacketType(37, 11);
   @ObfuscatedName("bq")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   static final PacketType kind40 = new PacketType(40, -1);
   @ObfuscatedName("br")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind38 = new PacketType(38, 7);
   @ObfuscatedName("bs")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind48 = new PacketType(48, -1);
   @ObfuscatedName("bt")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind41 = new PacketType(41, 7);
   @ObfuscatedName("bu")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind36 = new PacketType(36, 11);
   /**
    * The only kind of size 9.
    */
   @ObfuscatedName("bv")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind35 = new PacketType(35, 9);
   /**
    * widgetAction10 below, size 8.
    */
   @ObfuscatedName("bw")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind46 = new PacketType(46, 8);
   /**
    * tileItemAction16 below, size 15.
    */
   @ObfuscatedName("bx")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind34 = new PacketType(34, 15);
   /**
    * idAction1002 below, size 1.
    */
   @ObfuscatedName("by")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind50 = new PacketType(50, 1);
   /**
    * STRING_ACTION below, size -1.
    */
   @ObfuscatedName("bz")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind27 = new PacketType(27, -1);
   /**
    * addIgnore below; removeIgnore is kind81, also of size -1.
    */
   @ObfuscatedName("ca")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind77 = new PacketType(77, -1);
   /**
    * chatLineAction below, size -1.
    */
   @ObfuscatedName("cb")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind58 = new PacketType(58, -1);
   /**
    * clientCommand below, size -1.
    */
   @ObfuscatedName("cc")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind70 = new PacketType(70, -1);
   /**
    * widgetAction2 below, size 8.
    */
   @ObfuscatedName("cd")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind76 = new PacketType(76, 8);
   @ObfuscatedName("ce")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind68 = new PacketType(68, 4);
   /**
    * widgetAction3 below, size 8.
    */
   @ObfuscatedName("cf")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind69 = new PacketType(69, 8);
   @ObfuscatedName("cg")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind61 = new PacketType(61, 11);
   /**
    * npcItemAction7 below, size -1.
    */
   @ObfuscatedName("ch")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind74 = new PacketType(74, -1);
   @ObfuscatedName("ci")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind64 = new PacketType(64, 7);
   @ObfuscatedName("cj")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind60 = new PacketType(60, 16);
   @ObfuscatedName("ck")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind73 = new PacketType(73, 0);
   /**
    * SET_TEXT below; one of four kinds of size -2.
    */
   @ObfuscatedName("cl")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind57 = new PacketType(57, -2);
   @ObfuscatedName("cm")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind55 = new PacketType(55, 7);
   @ObfuscatedName("cn")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind66 = new PacketType(66, 3);
   /**
    * Sent directly by processWidgetAction, which writes a two-byte length placeholder before the
    * body and fills it in once the body is written.
    */
   @ObfuscatedName("co")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind65 = new PacketType(65, -2);
   @ObfuscatedName("cp")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind62 = new PacketType(62, 7);
   @ObfuscatedName("cq")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind63 = new PacketType(63, 0);
   @ObfuscatedName("cr")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind59 = new PacketType(59, 15);
   @ObfuscatedName("cs")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind71 = new PacketType(71, 4);
   /**
    * npcTargetAction8 below, size -1.
    */
   @ObfuscatedName("ct")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind56 = new PacketType(56, -1);
   @ObfuscatedName("cu")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind53 = new PacketType(53, 15);
   @ObfuscatedName("cv")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   static final PacketType kind75 = new PacketType(75, 2);
   @ObfuscatedName("cw")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind72 = new PacketType(72, 3);
   @ObfuscatedName("cx")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind52 = new PacketType(52, 2);
   /**
    * playerItemAction14 below, size -1.
    */
   @ObfuscatedName("cy")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind67 = new PacketType(67, -1);
   /**
    * tileAction20 below, size 6.
    */
   @ObfuscatedName("cz")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind54 = new PacketType(54, 6);
   /**
    * removeFriend below, size -1.
    */
   @ObfuscatedName("da")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind79 = new PacketType(79, -1);
   /**
    * widgetAction4 below, size 8.
    */
   @ObfuscatedName("dc")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind89 = new PacketType(89, 8);
   @ObfuscatedName("de")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind83 = new PacketType(83, 3);
   /**
    * widgetAction5 below, size 8.
    */
   @ObfuscatedName("df")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind84 = new PacketType(84, 8);
   @ObfuscatedName("dg")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind96 = new PacketType(96, 1);
   @ObfuscatedName("dh")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind91 = new PacketType(91, 2);
   @ObfuscatedName("di")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind88 = new PacketType(88, 10);
   /**
    * removeIgnore below, size -1.
    */
   @ObfuscatedName("dj")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind81 = new PacketType(81, -1);
   @ObfuscatedName("dk")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind99 = new PacketType(99, 3);
   /**
    * tileItemAction1 below, size -1.
    */
   @ObfuscatedName("dl")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind82 = new PacketType(82, -1);
   @ObfuscatedName("dm")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind87 = new PacketType(87, 4);
   /**
    * tileTargetAction17 below, size -1.
    */
   @ObfuscatedName("dn")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind85 = new PacketType(85, -1);
   @ObfuscatedName("do")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind92 = new PacketType(92, 6);
   /**
    * tileTargetAction2 below, size -1.
    */
   @ObfuscatedName("dp")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind80 = new PacketType(80, -1);
   @ObfuscatedName("dq")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind94 = new PacketType(94, 11);
   @ObfuscatedName("dr")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind95 = new PacketType(95, 7);
   /**
    * tileAction18 below; the only kind of size 13.
    */
   @ObfuscatedName("ds")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind90 = new PacketType(90, 13);
   /**
    * reflectionReply below, size -2 like kind65.
    */
   @ObfuscatedName("dt")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind97 = new PacketType(97, -2);
   /**
    * Size 26 is the largest size on any kind here.
    */
   @ObfuscatedName("du")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind98 = new PacketType(98, 26);
   /**
    * widgetTargetAction58 below, size -1.
    */
   @ObfuscatedName("dv")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind78 = new PacketType(78, -1);
   /**
    * chatMessage below, size -2 like kind65.
    */
   @ObfuscatedName("dw")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind93 = new PacketType(93, -2);
   @ObfuscatedName("dx")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public static final PacketType kind86 = new PacketType(86, 3);
   @ObfuscatedName("fr")
   @ObfuscatedSignature(
      signature = "Loj;"
   )
   static GroupLoader sharedTable;
   /**
    * Codes 0 to 99 go to kind0 to kind99 and codes 100 to 108 to the aliases made below, so no two
    * descriptors share a code.
    */
   @ObfuscatedName("db")
   @ObfuscatedGetter(
      intValue = -63361197
   )
   final int code;
   /**
    * The size the names below are matched on. It is 0 to 26 on most kinds, -1 on 22 of them, and
    * -2 on four: kind57, kind65, kind93 and kind97.
    */
   @ObfuscatedName("dy")
   @ObfuscatedGetter(
      intValue = -2054646611
   )
   final int variant;

   PacketType(int var1, int var2) {
      this.code = var1;
      this.variant = var2;
   }

   /**
    * Stores the message and then the progress number in TitleScreen's static fields; nothing is
    * drawn here.
    */
   @ObfuscatedName("bz")
   @ObfuscatedSignature(
      signature = "(ILjava/lang/String;I)V",
      garbageValue = "-2039867117"
   )
   static void setLabel(int var0, String var1, int var2) {
        TitleScreen.loginMessage = var1;
        TitleScreen.loadingProgress = var0;
   }

   /**
    * Acts on one queued widget interaction only while its widget is still current. A child widget
    * must still sit at its index in its parent's children, checked after loading the parent
    * through IconType.widgets. Type 11 reacts only to action 0, and only when the mouse point
    * passes hitTest. Type 12 forwards action 0 as a press and action 1 as a drag to the widget's
    * text editor, if it has one and it is enabled. Any other type or action does nothing.
    */
   @ObfuscatedName("jj")
   @ObfuscatedSignature(
      signature = "(Lkh;B)V",
      garbageValue = "36"
   )
   static void processWidgetAction(WidgetInteraction var0, byte var1) {
      if (var0 != null && var0.widget != null) {
         // A negative childIndex skips the parent check, so such a widget is used as it stands.
         if (var0.widget.childIndex >= 0) {
            Widget var2 = IconType.widgets.getDefinitionWithLoad(var0.widget.parentId, (byte)3);
            // Stops when the parent or its children are missing or empty, the index is out of
            // range, or another widget object now holds that slot. An interaction whose widget was
            // replaced therefore does nothing.
            if (var2 == null || var2.children == null || var2.children.length == 0 || var0.widget.childIndex >= var2.children.length || var0.widget != var2.children[var0.widget.childIndex]) {
               return;
            }
         }

         if (var0.widget.type == 11 && var0.action == 0) {
            if (var0.widget.hitTest(var0.mouseX, var0.mouseY, 0, 0, (byte)(-105))) {
               // The op buffer is updated first, feeding its own current operand back in. This
               // happens whatever op type follows, even when neither case below matches.
               var0.widget.getOpBuffer(1198747463).writeOpcode((byte)38).writeOperands(1, var0.widget.getOpBuffer(1352839306).getOperand(671010802), (byte)42);
               switch(Widget.getOpType(var0.widget, -466481018)) {
               case 0:
                  // Op type 0 passes the widget's action text to SequenceDefinition.openLink and
                  // sends no packet.
                  SequenceDefinition.openLink(Widget.getActionText(var0.widget, -2114852343), true, false, -1853374733);
                  break;
               case 1:
                  // Op type 1 sends only when the flag test on the widget's flags passes and the
                  // widget has op args; otherwise nothing is sent.
                  if (NoiseUtil.isSet(IconSprite.getFlags(var0.widget, 1458516118), -772245608)) {
                     int[] var3 = Widget.getOpArgs(var0.widget, (byte)96);
                     if (var3 != null) {
                        // Field order must match what the receiving side reads: child index
                        // (short), args[1] (byte), widget id (int), args[0] (smart), item id
                        // (short), args[2] (short): 2 + 1 + 4 + 2 + 2 = 11 bytes plus the smart, so
                        // the short length before them is filled in last.
                        OutgoingPacket var5 = PacketBuilder.createStream(kind65, client.serverConnection.cipher, (byte)(-6));
                        // var6 is read after the zero placeholder, so offset − var6 counts only
                        // the body, not the two placeholder bytes.
                        var5.packet.writeShort(0, 0);
                        int var6 = var5.packet.offset;
                        var5.packet.writeShort(var0.widget.childIndex, (byte)(-66));
                        var5.packet.writeByte(var3[1], (byte)10);
                        var5.packet.writeInt(Widget.getId(var0.widget, 1003809699), -1567922858);
                        Buffer.writeSmart(var5.packet, var3[0], -746096900);
                        var5.packet.writeShort(var0.widget.itemId, 646963179);
                        var5.packet.writeShort(var3[2], -1065700626);
                        var5.packet.writeLength(var5.packet.offset - var6, 0);
                        // Sent on the same connection whose cipher built the packet above.
                        client.serverConnection.sendPacket(var5, 1589539574);
                     }
                  }
               default:
               }
            }
         } else if (var0.widget.type == 12) {
            TextEditor var4 = var0.widget.getTextEditor(-815068643);
            // Both press and drag need the editor to exist and be enabled.
            if (var4 != null && TextEditor.isEditorEnabled(var4, (byte)80)) {
               switch(var0.action) {
               case 0:
                  // A press first hands the widget to client.widgetActions, then makes the editor
                  // editable before passing it the point. The two booleans are the states of key
                  // codes 82 and 81 read at this moment.
                  client.widgetActions.handleWidgetPress(var0.widget, -1103182824);
                  TextEditor.setEditable(var4, true, -1547951011);
                  var4.handleMousePress(var0.mouseX, var0.mouseY, client.keyboard.isKeyDown(82, (byte)59), client.keyboard.isKeyDown(81, (byte)59), 1465602143);
                  break;
               case 1:
                  // A drag only moves within the editor; editability and client.widgetActions are
                  // left alone.
                  var4.handleMouseDrag(var0.mouseX, var0.mouseY, (byte)81);
               }
            }
         }

      }
   }

   // The names the senders use, each on a descriptor of its own whose size is what it writes;
   // where every descriptor of that size was taken, a new one with a code above 99.
   static final PacketType npcAction13 = kind0;
   /**
    * Needs a new code because kind0, the only size-5 kind, is already npcAction13. Codes 100, 101,
    * 102 and 103 go to playerAction46, 47, 48 and 50.
    */
   static final PacketType playerAction50 = new PacketType(103, 5);
   static final PacketType tileAction4 = kind3;
   static final PacketType npcAction9 = kind4;
   static final PacketType tileAction5 = kind5;
   static final PacketType playerAction49 = kind6;
   static final PacketType npcAction10 = kind7;
   static final PacketType npcDefinitionAction1003 = kind8;
   static final PacketType playerAction46 = new PacketType(100, 5);
   static final PacketType playerAction51 = kind10;
   static final PacketType tileAction1004 = kind11;
   static final PacketType playerAction48 = new PacketType(102, 5);
   static final PacketType tileAction3 = kind13;
   static final PacketType playerAction47 = new PacketType(101, 5);
   static final PacketType TARGET_ACTION = kind16;
   static final PacketType npcAction11 = kind17;
   static final PacketType flushPacket = kind18;
   static final PacketType npcAction12 = kind19;
   static final PacketType tileAction22 = kind20;
   static final PacketType tileAction6 = kind21;
   static final PacketType tileAction21 = kind22;
   static final PacketType playerAction45 = kind23;
   static final PacketType playerAction44 = kind25;
   /**
    * All ten size-8 kinds are named already, so widgetAction6 to widgetAction9 get codes 104 to
    * 107 in name order.
    */
   static final PacketType widgetAction7 = new PacketType(105, 8);
   static final PacketType STRING_ACTION = kind27;
   static final PacketType syncPacket = kind28;
   static final PacketType widgetSubAction = kind29;
   static final PacketType widgetAction6 = new PacketType(104, 8);
   static final PacketType widgetClick = kind33;
   static final PacketType tileItemAction16 = kind34;
   static final PacketType tileAction19 = kind37;
   static final PacketType playerTargetAction15 = kind39;
   static final PacketType widgetAction9 = new PacketType(107, 8);
   static final PacketType widgetAction1 = kind43;
   static final PacketType SINGLE_BYTE = kind44;
   static final PacketType widgetAction8 = new PacketType(106, 8);
   static final PacketType widgetAction10 = kind46;
   static final PacketType SET_TEXT = kind57;
   static final PacketType tileAction1001 = kind49;
   static final PacketType idAction1002 = kind50;
   static final PacketType tileAction20 = kind54;
   static final PacketType npcTargetAction8 = kind56;
   static final PacketType chatLineAction = kind58;
   static final PacketType playerItemAction14 = kind67;
   static final PacketType widgetAction3 = kind69;
   static final PacketType clientCommand = kind70;
   static final PacketType npcItemAction7 = kind74;
   static final PacketType widgetAction2 = kind76;
   static final PacketType addIgnore = kind77;
   static final PacketType addFriend = kind2;
   static final PacketType chatMessage = kind93;
   /** The answer to the server's reflection check, built by FriendList.sendReflectionReplies. */
   static final PacketType reflectionReply = kind97;
   /** A walk to a tile: its x and y in the world (shorts), and 1 when control is held (byte). */
   static final PacketType walk = new PacketType(108, 5);
   static final PacketType widgetTargetAction58 = kind78;
   static final PacketType removeFriend = kind79;
   static final PacketType tileTargetAction2 = kind80;
   static final PacketType removeIgnore = kind81;
   static final PacketType tileItemAction1 = kind82;
   static final PacketType widgetAction5 = kind84;
   static final PacketType tileTargetAction17 = kind85;
   static final PacketType widgetAction4 = kind89;
   static final PacketType tileAction18 = kind90;
}
