/*
 * Forwards a dialog's dismissal to TouchLiveTvFragment.onDialogDismiss, along with the fragment
 * held since construction and the dismissed dialog.
 */
package com.brivetor.xtreamplayer.touch.fragments;

import android.content.DialogInterface;

public final class LiveTvDismissListener implements DialogInterface.OnDismissListener {
    public final TouchLiveTvFragment fragment;

    public LiveTvDismissListener(TouchLiveTvFragment touchLiveTvFragment) {
        this.fragment = touchLiveTvFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        TouchLiveTvFragment.onDialogDismiss(this.fragment, dialogInterface);
    }
}
