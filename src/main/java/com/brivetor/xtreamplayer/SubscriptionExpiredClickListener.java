/*
 * Handles SubscriptionExpiredActivity clicks with three outcomes by action: 0 opens the
 * subscription page, 1 opens the subscription link and any other value logs out to the login
 * screen. Because logout is the default branch, an unplanned action code reaches the logout
 * handler.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class SubscriptionExpiredClickListener implements View.OnClickListener {
    public final SubscriptionExpiredActivity activity;
    public final int action;

    public SubscriptionExpiredClickListener(SubscriptionExpiredActivity subscriptionExpiredActivity, int action) {
        this.action = action;
        this.activity = subscriptionExpiredActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SubscriptionExpiredActivity.openSubscriptionPage(this.activity, view);
                return;
            case 1:
                SubscriptionExpiredActivity.openSubscriptionLink(this.activity, view);
                return;
            default:
                SubscriptionExpiredActivity.logoutToLogin(this.activity, view);
                return;
        }
    }
}
