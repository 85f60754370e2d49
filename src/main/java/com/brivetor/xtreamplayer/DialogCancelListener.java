/*
 * Routes a dialog cancel event to one of two static handlers, chosen by the branch. The stored
 * activity is cast to the screen type the branch expects, so a mismatch only fails when the dialog
 * is cancelled.
 */
package com.brivetor.xtreamplayer;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ScaleAwareActivity activity;
    public final int branch;

    public DialogCancelListener(ScaleAwareActivity scaleAwareActivity, int branch) {
        this.branch = branch;
        activity = scaleAwareActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (branch) {
            case 0: FullscreenPlayerActivity.onTouchQualityDialogDismiss((FullscreenPlayerActivity) activity, dialogInterface);
                break;
            // Any branch other than 0 treats the activity as the splash screen.
            default: SplashActivity.onUpdateDialogCancelled((SplashActivity) activity, dialogInterface);
                break;
        }
    }
}
