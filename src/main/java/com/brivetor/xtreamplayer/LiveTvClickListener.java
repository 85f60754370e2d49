/*
 * Maps action codes 0 to 8 to fixed LiveTvSettingsActivity handlers. In order these are back, save
 * and reset, then the layout, guide, category, player, buffer and theme options. Every other value
 * goes to onAboutClick. One class serves every button. Each button gets its own instance with its
 * own code, and the handler receives the activity and the clicked view.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class LiveTvClickListener implements View.OnClickListener {
    public final LiveTvSettingsActivity activity;
    public final int action;

    public LiveTvClickListener(LiveTvSettingsActivity liveTvSettingsActivity, int action) {
        this.action = action;
        this.activity = liveTvSettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LiveTvSettingsActivity.onBackClick(this.activity, view);
                return;
            case 1:
                LiveTvSettingsActivity.onSaveClick(this.activity, view);
                return;
            case 2:
                LiveTvSettingsActivity.onResetClick(this.activity, view);
                return;
            case 3:
                LiveTvSettingsActivity.onLayoutOptionClick(this.activity, view);
                return;
            case 4:
                LiveTvSettingsActivity.onGuideOptionClick(this.activity, view);
                return;
            case 5:
                LiveTvSettingsActivity.onCategoryOptionClick(this.activity, view);
                return;
            case 6:
                LiveTvSettingsActivity.onPlayerOptionClick(this.activity, view);
                return;
            case 7:
                LiveTvSettingsActivity.onBufferOptionClick(this.activity, view);
                return;
            case 8:
                LiveTvSettingsActivity.onThemeOptionClick(this.activity, view);
                return;
            // Catches 9 and any out-of-range code, so a mistyped code reaches the about handler
            // instead of throwing.
            default:
                LiveTvSettingsActivity.onAboutClick(this.activity, view);
                return;
        }
    }
}
