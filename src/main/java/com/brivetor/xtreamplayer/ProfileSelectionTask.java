/*
 * Wraps one of three profile selection click handlers as a Runnable that holds the activity and a
 * view. Posting it runs the click logic later, as if the view had been clicked.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class ProfileSelectionTask implements Runnable {
    public final ProfileSelectionActivity activity;
    public final View view;
    public final int branch;

    public ProfileSelectionTask(ProfileSelectionActivity profileSelectionActivity, View view, int branch) {
        this.branch = branch;
        activity = profileSelectionActivity;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (branch) {
            case 0: ProfileSelectionActivity.onWizardFocusClick(activity, view);
                break;
            case 1: ProfileSelectionActivity.onLocationEditClick(activity, view);
                break;
            // Any branch other than 0 or 1 runs the profile wizard click handler.
            default: ProfileSelectionActivity.onProfileWizardClick(activity, view);
                break;
        }
    }
}
