package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Kind 0 goes to onCreate$lambda$0, kind 1 to bind$lambda$1, and any other value to bind$lambda$2.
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
                ProfileSelectionActivity.onCreate$lambda$0(this.activity, view);
                break;
            case 1:
                ProfileSelectionActivity.ProfileAdapter.ProfileViewHolder.bind$lambda$1(this.activity, view);
                break;
            default:
                ProfileSelectionActivity.ProfileAdapter.ProfileViewHolder.bind$lambda$2(this.activity, view);
                break;
        }
    }
}
