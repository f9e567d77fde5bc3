/*
 * Holds static title-screen and login state, such as sprites, text fields, flags and counters, all
 * set in the static initializer. It also holds two helpers. One applies an animation to a player's
 * secondary sequence, following the sequence's restart mode and priority. The other draws a
 * widget's icon sprite, choosing between two drawing calls by detail level.
 */
package osrs;

import java.text.DecimalFormat;

import net.runelite.api.events.AnimationChanged;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ca")
public class TitleScreen {

	@ObfuscatedName("af")
	@ObfuscatedSignature(
		signature = "Lvb;"
	)
	static Sprite titleSprite;
	@ObfuscatedName("ai")
	@ObfuscatedGetter(
		intValue = -1369619267
	)
	static int loadingProgress;
	@ObfuscatedName("aj")
	@ObfuscatedSignature(
		signature = "Lbl;"
	)
	static Font titleFont;
	@ObfuscatedName("al")
	@ObfuscatedSignature(
		signature = "[Lvb;"
	)
	static Sprite[] sprites;
	@ObfuscatedName("am")
	@ObfuscatedSignature(
		signature = "Lvb;"
	)
	static Sprite titleLogo;
	@ObfuscatedName("an")
	@ObfuscatedGetter(
		intValue = 1315923807
	)
	static int basePadding;
	@ObfuscatedName("ap")
	@ObfuscatedGetter(
		intValue = -245400841
	)
	static int titleOffset;
	@ObfuscatedName("as")
	@ObfuscatedSignature(
		signature = "Lvb;"
	)
	static Sprite titleButton;
	@ObfuscatedName("at")
	static String loginMessage;
	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "Lvb;"
	)
	static Sprite titleBox;
	@ObfuscatedName("ay")
	static boolean titleVisible;
	@ObfuscatedName("bn")
	@ObfuscatedGetter(
		intValue = -2007333059
	)
	static int selectedIndex;
	@ObfuscatedName("bs")
	@ObfuscatedGetter(
		intValue = -1242144635
	)
	static int scale;
	@ObfuscatedName("ca")
	static boolean titleLoaded;
	@ObfuscatedName("cb")
	static String username;
	@ObfuscatedName("cg")
	static String[] menuOptions;
	@ObfuscatedName("ch")
	static boolean rememberLogin;
	@ObfuscatedName("cj")
	@ObfuscatedGetter(
		intValue = 519934007
	)
	static int loginState;
	@ObfuscatedName("ck")
	static boolean isMuted;
	@ObfuscatedName("cl")
	static String password;
	@ObfuscatedName("cm")
	static String loginHint;
	@ObfuscatedName("cn")
	static String serverName;
	@ObfuscatedName("ct")
	static String errorTitle;
	@ObfuscatedName("cu")
	static String errorText;
	@ObfuscatedName("cx")
	@ObfuscatedGetter(
		intValue = -2100978975
	)
	static int errorCode;
	@ObfuscatedName("cz")
	static String statusText;
	@ObfuscatedName("dg")
	static String[] titleSpriteNames;
	@ObfuscatedName("dh")
	@ObfuscatedGetter(
		intValue = 362711843
	)
	static int worldId;
	@ObfuscatedName("dl")
	static boolean fullscreen;
	@ObfuscatedName("do")
	@ObfuscatedGetter(
		intValue = 1431358501
	)
	static int buttonHover;
	@ObfuscatedName("dq")
	@ObfuscatedGetter(
		longValue = -5324091792590456167L
	)
	static long loadStartTime;
	@ObfuscatedName("dr")
	@ObfuscatedGetter(
		longValue = 6270362586739788945L
	)
	static long loadEndTime;
	@ObfuscatedName("ds")
	@ObfuscatedGetter(
		intValue = 1344448859
	)
	static int loginFocus;
	@ObfuscatedName("dt")
	static String[] titleSpriteArchives;
	@ObfuscatedName("du")
	static String[] speedrunSpriteNames;
	@ObfuscatedName("dv")
	@ObfuscatedGetter(
		intValue = -142860965
	)
	static int clickedButton;

	static {
		basePadding = 0;
		// Computed once at class load as 202 + 0 = 202; later changes to basePadding do not update
		// it.
		titleOffset = 202 + basePadding;
		loadingProgress = 10;
		loginMessage = "";
		selectedIndex = -1;
		scale = 1;
		errorCode = 0;
		errorText = "";
		statusText = "";
		loginHint = "";
		errorTitle = "";
		password = "";
		username = "";
		loginState = 0;
		menuOptions = new String[8];
		serverName = "";
		isMuted = false;
		rememberLogin = false;
		titleLoaded = true;
		clickedButton = 0;
		fullscreen = false;
		loginFocus = -1;
		worldId = 0;
		buttonHover = 0;
		new DecimalFormat("##0.00");
		new PlaceholderHelper();
		loadStartTime = -1L;
		loadEndTime = -1L;
		titleSpriteNames = new String[]{"title.jpg"};
		// The concatenations produce entries such as "titlebutton_wide42,1" and
		// "options_radio_buttons,0" through "options_radio_buttons,6" in steps of 2.
		titleSpriteArchives = new String[]{"logo", "logo_deadman_mode", "logo_seasonal_mode", "titlebox", "titlebutton", "titlebutton_large", "play_now_text", "titlebutton_wide42," + 1, "runes", "title_mute", "options_radio_buttons," + 0, "options_radio_buttons," + 2, "options_radio_buttons," + 4, "options_radio_buttons," + 6, "sl_back", "sl_flags", "sl_arrows", "sl_stars", "sl_button"};
		speedrunSpriteNames = new String[]{"logo_speedrunning"};
	}

	@ObfuscatedName("ih")
	@ObfuscatedSignature(
		signature = "(Ldw;IIB)V",
		garbageValue = "-86"
	)
	static void setAnimation(RsPlayer actor, int animation, int delay, byte dummy) {
		// The same sequence is already playing. Restart mode 1 rewinds it and sets the new delay,
		// mode 2 only resets the loop count, and any other mode leaves it running untouched.
		if (actor.secondarySequenceId == animation && animation != -1) {
			int replayMode = SequenceLoader.loadAnimation(animation, (byte) -18).restartMode;
			if (replayMode == 1) {
				actor.secondaryTicks = 0;
				actor.secondaryFrameIndex = 0;
				actor.secondaryCooldown = delay;
				actor.secondaryLoopCount = 0;
			}

			if (replayMode == 2) {
				actor.secondaryLoopCount = 0;
			}
		} else if (animation == -1 || actor.secondarySequenceId == -1 || SequenceLoader.loadAnimation(animation, (byte) 6).priority >= SequenceLoader.loadAnimation(actor.secondarySequenceId, (byte) -101).priority) {
			actor.secondarySequenceId = animation;
			// The event is posted after the sequence id changes but before the counters reset, so
			// listeners see the new id next to the old counters.
			AnimationChanged event = new AnimationChanged();
			event.setActor(actor);
			Client.client.getCallbacks().post(event);
			actor.secondaryTicks = 0;
			actor.secondaryFrameIndex = 0;
			actor.secondaryCooldown = delay;
			actor.secondaryLoopCount = 0;
			// Records the movement frame as it stands at the moment of the switch.
			actor.lastPoseFrame = actor.movementFrame;
		}
	}

	@ObfuscatedName("om")
	@ObfuscatedSignature(
		signature = "(Lnq;IIII)V",
		garbageValue = "2115736277"
	)
	static final void drawOverlay(Widget widget, int x, int y, int width, int height) {
		IconSprite icon = Widget.getIconSprite(widget, IconType.DEFAULT, false, (byte) -1);
		// A widget without an icon sprite draws nothing.
		if (icon != null) {
			// Below detail level 3 the icon is drawn through SpriteRenderer at a fixed 25 by 25
			// with the current client cycle; otherwise ImageDrawer.fill uses the icon's starts and
			// lengths.
			if (client.detailLevel < 3) {
				SpriteRenderer.renderer.drawSprite(x, y, icon.key, icon.level, 25, 25, client.cycle, 256, icon.starts, icon.lengths);
			} else {
				ImageDrawer.fill(x, y, 0, icon.starts, icon.lengths);
			}
		}

	}
}
