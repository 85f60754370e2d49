/*
 * Stateless insets listener in which the selector picks the static helper that adjusts the view
 * for system insets. The helper's return value goes back to the framework as the insets to pass
 * on.
 */
package com.brivetor.xtreamplayer.touch;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Insets listener that forwards to the handler chosen by {@code selector}. */
public final class DispatchingInsetsListener implements OnApplyWindowInsetsListener {
    public final int selector;

    public DispatchingInsetsListener(int selector) {
        this.selector = selector;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // 0 to 2 use TouchMainActivity helpers for top padding, top only and bottom padding, 3
        // uses the settings helper, and any other value uses the supplemental categories helper.
        switch (this.selector) {
            case 0:
                return TouchMainActivity.applyTopInsetPadding(view, insets);
            case 1:
                return TouchMainActivity.applyTopInsetOnly(view, insets);
            case 2:
                return TouchMainActivity.applyBottomInsetPadding(view, insets);
            case 3:
                return TouchSettingsActivity.applyViewInsets(view, insets);
            default:
                return TouchSupplementalCategoriesActivity.applyInsets(view, insets);
        }
    }
}
