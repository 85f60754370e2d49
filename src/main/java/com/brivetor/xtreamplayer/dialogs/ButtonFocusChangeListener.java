/*
 * Focus listener that forwards a button's focus changes to one of two dialog styling routines,
 * chosen by a mode code fixed at construction: 0 selects FutureProgramDialog and any other value
 * selects WatchOptionsDialog.
 */
package com.brivetor.xtreamplayer.dialogs;

import android.view.View;
import android.widget.TextView;

public final class ButtonFocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    public final TextView textView;

    public ButtonFocusChangeListener(TextView textView, int mode) {
        this.mode = mode;
        this.textView = textView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The view that gets styled is the stored textView, not the view argument.
        switch (this.mode) {
            case 0:
                FutureProgramDialog.applyFocusStyle(this.textView, view, hasFocus);
                return;
            default:
                WatchOptionsDialog.applyFocusStyle(this.textView, view, hasFocus);
                return;
        }
    }
}
