/*
 * Forwards a click on the profile editing screen to one of two static handlers, passing the stored
 * activity and the clicked view.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Click listener that forwards to an {@link EditProfilesActivity} handler selected by {@code mode}.
 */
public final class EditProfilesClickListener implements View.OnClickListener {
    public final int mode;
    public final EditProfilesActivity activity;

    public EditProfilesClickListener(EditProfilesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 adds a profile. Any other value, not only 1, runs the back handler.
        switch (mode) {
            case 0:
                EditProfilesActivity.onAddProfileClick(activity, v);
                break;
            default:
                EditProfilesActivity.onBackClick(activity, v);
                break;
        }
    }
}
