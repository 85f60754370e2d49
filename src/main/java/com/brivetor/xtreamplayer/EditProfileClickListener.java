/*
 * Handles clicks for EditProfileActivity by action: 0 goes to onCancelClick and every other value
 * goes to onKidsToggleClick. An unexpected action value therefore reaches the kids toggle handler
 * instead of failing.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class EditProfileClickListener implements View.OnClickListener {
    public final EditProfileActivity activity;
    public final int action;

    public EditProfileClickListener(EditProfileActivity editProfileActivity, int action) {
        this.action = action;
        this.activity = editProfileActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EditProfileActivity.onCancelClick(this.activity, view);
                return;
            default:
                EditProfileActivity.onKidsToggleClick(this.activity, view);
                return;
        }
    }
}
