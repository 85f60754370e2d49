/*
 * Gives every clickable control on the fullscreen player one listener class. A small int picks
 * which static handler on the player activity handles the click. Each handler receives the stored
 * activity and the clicked view, and the listener itself keeps no other state. The cases cover
 * catchup buttons, the chat overlay, timing offset controls, menu taps and the touch mode
 * controls.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Click listener that forwards to a {@link FullscreenPlayerActivity} handler selected by {@code mode}.
 */
public final class FullscreenClickListener implements View.OnClickListener {
    /**
     * Selects the handler. Values 0 to 27 each name one handler, and 28 or any other value lands
     * on the default branch.
     */
    public final int mode;
    public final FullscreenPlayerActivity activity;

    /**
     * The mode is not checked here, so any int is accepted and an unknown one only shows its
     * effect on the first click.
     */
    public FullscreenClickListener(FullscreenPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            // Modes 0 to 2 are the catchup controls: the catchup button, restart and watch live.
            case 0:
                FullscreenPlayerActivity.dispatchCatchupButtonClick(activity, v);
                break;
            case 1:
                FullscreenPlayerActivity.onCatchupRestartClick(activity, v);
                break;
            case 2:
                FullscreenPlayerActivity.onCatchupWatchLiveClick(activity, v);
                break;
            // Modes 4 to 7 handle timing correction. Mode 5 opens the offset control, 6 applies it
            // and 7 shows the hint.
            case 3:
                FullscreenPlayerActivity.dispatchChatOverlayClick(activity, v);
                break;
            case 4:
                FullscreenPlayerActivity.onTimingCorrectionClick(activity, v);
                break;
            case 5:
                FullscreenPlayerActivity.onTimingOffsetClick(activity, v);
                break;
            case 6:
                FullscreenPlayerActivity.onTimingOffsetApplyClick(activity, v);
                break;
            case 7:
                FullscreenPlayerActivity.onTimingHintClick(activity, v);
                break;
            // Modes 8 to 11 are four separate menu handlers. They are distinct methods, so
            // swapping two of these numbers changes behaviour even though the names look alike.
            case 8:
                FullscreenPlayerActivity.onMenuClick(activity, v);
                break;
            case 9:
                FullscreenPlayerActivity.handleMenuTap(activity, v);
                break;
            case 10:
                FullscreenPlayerActivity.onMenuItemClick(activity, v);
                break;
            case 11:
                FullscreenPlayerActivity.handleMenuClick(activity, v);
                break;
            // Modes 12 to 27 and the default branch all go to touch mode handlers. Each number
            // maps to exactly one of these methods.
            case 12:
                FullscreenPlayerActivity.onTouchModeClick(activity, v);
                break;
            case 13:
                FullscreenPlayerActivity.handleTouchModeTap(activity, v);
                break;
            case 14:
                FullscreenPlayerActivity.dispatchTouchMode138(activity, v);
                break;
            case 15:
                FullscreenPlayerActivity.onTouchModeBottomClick(activity, v);
                break;
            case 16:
                FullscreenPlayerActivity.dispatchTouchMode140(activity, v);
                break;
            case 17:
                FullscreenPlayerActivity.runTouchModeClick(activity, v);
                break;
            case 18:
                FullscreenPlayerActivity.handleTouchModeAction(activity, v);
                break;
            case 19:
                FullscreenPlayerActivity.onTouchModeClick2(activity, v);
                break;
            case 20:
                FullscreenPlayerActivity.dispatchTouchMode128(activity, v);
                break;
            case 21:
                FullscreenPlayerActivity.onTouchModeButtonClick(activity, v);
                break;
            case 22:
                FullscreenPlayerActivity.onTouchModeTapClick(activity, v);
                break;
            case 23:
                FullscreenPlayerActivity.handleTouchModeClick(activity, v);
                break;
            case 24:
                FullscreenPlayerActivity.dispatchSetupTouchMode(activity, v);
                break;
            case 25:
                FullscreenPlayerActivity.dispatchTouchModeAlternate(activity, v);
                break;
            case 26:
                FullscreenPlayerActivity.onTouchModeHintClick(activity, v);
                break;
            case 27:
                FullscreenPlayerActivity.onTouchModeTopClick(activity, v);
                break;
            // Reached for 28 and for any value not listed above, including negative ones.
            default:
                FullscreenPlayerActivity.dispatchTouchModeAction(activity, v);
                break;
        }
    }
}
