package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Kind 0 runs onCreate$lambda$3. Every other value, not only 1, runs onCreate$lambda$0.
 */
public final class LocationClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final LocationSettingsActivity activity;

    public LocationClickDispatcher(LocationSettingsActivity locationSettingsActivity, int kind) {
        this.kind = kind;
        this.activity = locationSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LocationSettingsActivity.onCreate$lambda$3(this.activity, view);
                break;
            default:
                LocationSettingsActivity.onCreate$lambda$0(this.activity, view);
                break;
        }
    }
}
