/*
 * Routes key events from views to static handlers on several screens, chosen by the branch. Each
 * handler's boolean result is returned directly to the framework, where true marks the key as
 * consumed and false lets it continue to other handlers. The stored target is cast per branch, so
 * its type must match the branch the creator passes.
 */
package com.brivetor.xtreamplayer;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public final class ListKeyListener implements View.OnKeyListener {
    /**
     * Holds a view holder, an activity or a layout, depending on the branch.
     */
    public final Object target;
    public final int branch;

    public ListKeyListener(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (branch) {
            case 0: return ManageCategoriesActivity.onHeaderKey((ManageCategoriesActivity.CategoryToggleAdapter.HeaderVH) target, view, keyCode, keyEvent);
            case 1: return ManageCategoriesActivity.onCategoryKey((ManageCategoriesActivity) target, view, keyCode, keyEvent);
            // This handler gets the stored layout instead of the activity and does not receive the
            // view that raised the key event.
            case 2: return PlaylistsPanelLoader.handleLayoutKey((LinearLayout) target, keyCode, keyEvent);
            case 3: return SupplementalCategoriesActivity.onItemKey((SupplementalCategoriesActivity) target, view, keyCode, keyEvent);
            case 4: return FullscreenPlayerActivity.handleVideoKey((FullscreenPlayerActivity) target, view, keyCode, keyEvent);
            // Every branch other than 0 to 4 is handled by the what-to-watch screen.
            default: return WhatToWatchActivity.onWhatToWatchKey((WhatToWatchActivity) target, view, keyCode, keyEvent);
        }
    }
}
