/*
 * Routes a dialog button press to one of three static handlers, each on a different activity,
 * chosen by the branch. The stored activity is cast to the handler's screen type when the press
 * arrives, so the branch and the activity passed in must match. The dialog and the index of the
 * pressed button pass through unchanged.
 */
package com.brivetor.xtreamplayer;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final ScaleAwareActivity activity;
    public final int branch;

    public DialogButtonListener(ScaleAwareActivity scaleAwareActivity, int branch) {
        this.branch = branch;
        activity = scaleAwareActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (branch) {
            case 0: AccountSettingsActivity.onSignOutConfirmed((AccountSettingsActivity) activity, dialogInterface, which);
                break;
            case 1: LiveTvSettingsActivity.onLiveTvDialogClick((LiveTvSettingsActivity) activity, dialogInterface, which);
                break;
            // Every branch other than 0 or 1 casts to the show details screen.
            default: ShowDetailsActivity.onUpcomingEpisodeMenuClick((ShowDetailsActivity) activity, dialogInterface, which);
                break;
        }
    }
}
