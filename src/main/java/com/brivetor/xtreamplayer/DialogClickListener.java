/*
 * Forwards a dialog button click, together with the dialog it belongs to, to one of three dialog
 * handlers chosen by the stored mode.
 */
package com.brivetor.xtreamplayer;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener for a dialog button, forwarding to a handler selected by {@code mode}.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DialogClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 goes to the fullscreen player's dismiss handler and mode 1 to the Live TV
        // settings screen. Every other value reaches the Live TV companion handler.
        switch (mode) {
            case 0:
                FullscreenPlayerActivity.onLongPressMenuDismiss(dialog, v);
                break;
            case 1:
                LiveTvSettingsActivity.onDialogActionClick(dialog, v);
                break;
            default:
                LiveTvSettingsActivity.Companion.onDialogButtonClick(dialog, v);
                break;
        }
    }
}
