/*
 * Forwards a toggle on LiveTvSettingsActivity to a static handler chosen by action: 0 to the
 * autoplay handler, 1 to the EPG handler and any other value to the clock handler. The compound
 * button and its new checked state are passed through unchanged.
 */
package com.brivetor.xtreamplayer;

import android.widget.CompoundButton;

public final class LiveTvCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final LiveTvSettingsActivity activity;
    public final int action;

    public LiveTvCheckedListener(LiveTvSettingsActivity liveTvSettingsActivity, int action) {
        this.action = action;
        this.activity = liveTvSettingsActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.action) {
            case 0:
                LiveTvSettingsActivity.onAutoplayToggled(this.activity, compoundButton, isChecked);
                return;
            case 1:
                LiveTvSettingsActivity.onEpgToggled(this.activity, compoundButton, isChecked);
                return;
            // Any action other than 0 or 1 lands here, negative values included.
            default:
                LiveTvSettingsActivity.onClockToggled(this.activity, compoundButton, isChecked);
                return;
        }
    }
}
