/*
 * Captures an anchor view, its index, a target view and a limit when the listener is created. When
 * window insets are applied, it forwards them, together with the view receiving them, to one
 * static profile selection handler. Whatever insets that handler returns are handed back to the
 * framework as the result.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class ProfileInsetsListener implements OnApplyWindowInsetsListener {
    public final View anchor;
    public final int anchorIndex;
    public final View target;
    public final int limit;

    public ProfileInsetsListener(View anchor, View target, int anchorIndex, int limit) {
        this.anchor = anchor;
        this.anchorIndex = anchorIndex;
        this.target = target;
        this.limit = limit;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Returning the handler's value unchanged lets it decide whether the insets are consumed
        // or passed on.
        return ProfileSelectionActivity.onApplyWindowInsets(anchor, anchorIndex, target, limit, view, insets);
    }
}
