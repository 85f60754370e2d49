/*
 * Click listener shared by the two program dialogs: it hands its dialog and callback to the owning
 * class's dismissAndInvoke, with mode 0 for FutureProgramDialog and any other value for
 * WatchOptionsDialog.
 */
package com.brivetor.xtreamplayer.dialogs;

import android.app.Dialog;
import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;
    /**
     * Kotlin no-argument callback, run once the dialog has been dismissed.
     */
    public final kotlin.jvm.functions.Function0 onClick;

    public DialogButtonClickListener(Dialog dialog, kotlin.jvm.functions.Function0 onClick, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.onClick = onClick;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FutureProgramDialog.dismissAndInvoke(this.dialog, this.onClick, view);
                return;
            default:
                WatchOptionsDialog.dismissAndInvoke(this.dialog, this.onClick, view);
                return;
        }
    }
}
