/*
 * Forwards a click on the no-provider screen to one of three static handlers, passing the activity
 * and the clicked view.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Click listener that forwards to a {@link NoProviderFoundActivity} handler selected by {@code mode}.
 */
public final class NoProviderClickListener implements View.OnClickListener {
    public final int mode;
    public final NoProviderFoundActivity activity;

    public NoProviderClickListener(NoProviderFoundActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Modes 0 and 1 reach the provider page and provider link handlers. Mode 2 and every other
        // value close the activity.
        switch (mode) {
            case 0:
                NoProviderFoundActivity.openProviderPage(activity, v);
                break;
            case 1:
                NoProviderFoundActivity.openProviderLink(activity, v);
                break;
            default:
                NoProviderFoundActivity.closeActivity(activity, v);
                break;
        }
    }
}
