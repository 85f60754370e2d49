/*
 * Forwards a click inside a fullscreen player dialog to one of two static handlers. Each handler
 * receives the dialog, the player activity and the clicked view.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Click listener for a {@link FullscreenPlayerActivity} dialog, selected by {@code mode}.
 */
public final class FullscreenDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final android.app.Dialog dialog;
    public final FullscreenPlayerActivity activity;

    public FullscreenDialogClickListener(android.app.Dialog dialog, FullscreenPlayerActivity activity, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 runs the long-press menu click. Every other value goes to the long-press menu
        // item handler.
        switch (mode) {
            case 0:
                FullscreenPlayerActivity.runLongPressMenuClick(dialog, activity, v);
                break;
            default:
                FullscreenPlayerActivity.onLongPressMenuItemClick(dialog, activity, v);
                break;
        }
    }
}
