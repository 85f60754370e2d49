/*
 * Routes a view click to one of two static handlers on the account settings screen, chosen by the
 * branch fixed at construction, so sign-out and back share one listener class.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class AccountSettingsClickListener implements View.OnClickListener {
    public final AccountSettingsActivity activity;
    public final int branch;

    public AccountSettingsClickListener(AccountSettingsActivity accountSettingsActivity, int branch) {
        this.branch = branch;
        activity = accountSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (branch) {
            case 0: AccountSettingsActivity.onSignOutClick(activity, view);
                break;
            // Every branch except 0 lands here, so an unexpected value acts as a back press.
            default: AccountSettingsActivity.onBackClick(activity, view);
                break;
        }
    }
}
