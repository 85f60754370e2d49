package com.brivetor.xtreamplayer.touch;

import android.view.View;

import n0.j2;
import n0.y_2;

/**
 * Forwards d to the settings activity's insets handler. The target must be a
 * TouchSettingsActivity.
 */
public final class SettingsInsetsListener implements x4.i, y_2 {
    public final g.k_2 target;

    public SettingsInsetsListener(g.k_2 target) {
        this.target = target;
    }

    @Override
    public j2 d(View view, j2 insets) {
        return TouchSettingsActivity.applyActivityInsets((TouchSettingsActivity) this.target, view, insets);
    }
}
