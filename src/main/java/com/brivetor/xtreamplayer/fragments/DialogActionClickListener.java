/*
 * Click listener that either dismisses a dialog or forwards a back-button click to a
 * StreamingPlatformFragment, chosen by caseIndex. The field can be typed as
 * OnCreateContextMenuListener because Dialog and Fragment both implement that interface, and each
 * case casts it to the concrete type it needs.
 */
package com.brivetor.xtreamplayer.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

public final class DialogActionClickListener implements View.OnClickListener {
    public final View.OnCreateContextMenuListener listener;
    public final int caseIndex;

    public DialogActionClickListener(View.OnCreateContextMenuListener listener, int caseIndex) {
        this.caseIndex = caseIndex;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                ((Dialog) listener).dismiss();
                break;
            case 1:
                ((AlertDialog) listener).dismiss();
                break;
            default:
                StreamingPlatformFragment.onBackButtonClick((StreamingPlatformFragment) listener, view);
                break;
        }
    }
}
