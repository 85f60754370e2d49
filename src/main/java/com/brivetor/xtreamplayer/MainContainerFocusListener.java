/*
 * Sends each MainContainerActivity focus change to one of three static handlers by action: 0 for
 * navigation items, 1 for search and any other value for the profile entry. It fires both when
 * focus is gained and when it is lost, and hasFocus tells the handler which.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class MainContainerFocusListener implements View.OnFocusChangeListener {
    public final MainContainerActivity activity;
    public final int action;

    public MainContainerFocusListener(MainContainerActivity mainContainerActivity, int action) {
        this.action = action;
        this.activity = mainContainerActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.action) {
            case 0:
                MainContainerActivity.onNavItemFocusChange(this.activity, view, hasFocus);
                return;
            case 1:
                MainContainerActivity.onSearchFocusChange(this.activity, view, hasFocus);
                return;
            default:
                MainContainerActivity.onProfileFocusChange(this.activity, view, hasFocus);
                return;
        }
    }
}
