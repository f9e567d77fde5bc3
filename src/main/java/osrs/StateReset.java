/*
 * Static helpers redraw the title-screen header and clear two flags; instances hold a loader, mode
 * and slot.
 */
package osrs;

public class StateReset extends BaseConfig {

    StateReset() {
    }

    static void resetUiState(int dummy) {
        TitleScreen.fullscreen = false;
        client.setActiveState(-1);
        RequestType.overlayDrawable.drawAt(TitleScreen.basePadding, 0);
        ScaleMode.scaleDrawable.drawAt(TitleScreen.basePadding + 382, 0);
        // The logo is centred on x = basePadding + 382.
        Font3.logoSprite.drawAt(TitleScreen.basePadding + 382 - Font3.logoSprite.width / 2, 18);
    }

    static final void resetFlags(int dummy) {
        CollisionMap.enabled = false;
        client.inputLocked = false;
    }

    GroupLoader loader;
    byte mode;
    int slot;
}
