package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Kind 0 goes to onManageProfilesButtonClick, kind 1 to onAddProfileClick, and any other value to
 * onManageProfilesClick.
 * The clicked view is passed on as is.
 */
public final class ProfileClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final ProfileSelectionActivity activity;

    public ProfileClickDispatcher(ProfileSelectionActivity profileSelectionActivity, int kind) {
        this.kind = kind;
        this.activity = profileSelectionActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ProfileSelectionActivity.onManageProfilesButtonClick(this.activity, view);
                break;
            case 1:
                ProfileSelectionActivity.ProfileAdapter.ProfileViewHolder.onAddProfileClick(this.activity, view);
                break;
            default:
                ProfileSelectionActivity.ProfileAdapter.ProfileViewHolder.onManageProfilesClick(this.activity, view);
                break;
        }
    }
}
