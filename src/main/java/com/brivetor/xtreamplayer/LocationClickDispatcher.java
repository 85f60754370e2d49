/*
 * Click listener for LocationSettingsActivity that passes the bound activity and the clicked view
 * to one of two static handlers chosen by kind.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Kind 0 runs onAddLocationClicked. Every other value, not only 1, runs onBackClicked.
 */
public final class LocationClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final LocationSettingsActivity activity;

    /**
     * Nothing checks the kind, so any value is accepted here and resolved only at click time.
     */
    public LocationClickDispatcher(LocationSettingsActivity locationSettingsActivity, int kind) {
        this.kind = kind;
        this.activity = locationSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LocationSettingsActivity.onAddLocationClicked(this.activity, view);
                break;
            default:
                LocationSettingsActivity.onBackClicked(this.activity, view);
                break;
        }
    }
}
