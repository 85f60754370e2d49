/*
 * Passes window insets to TouchSettingsActivity.applyActivityInsets with the stored activity and
 * returns its result to the framework.
 */
package com.brivetor.xtreamplayer.touch;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class SettingsInsetsListener implements OnApplyWindowInsetsListener {
    public final AppCompatActivity target;

    public SettingsInsetsListener(AppCompatActivity target) {
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The target is declared as AppCompatActivity but must be a TouchSettingsActivity, or
        // ClassCastException is thrown.
        return TouchSettingsActivity.applyActivityInsets((TouchSettingsActivity) this.target, view, insets);
    }
}
