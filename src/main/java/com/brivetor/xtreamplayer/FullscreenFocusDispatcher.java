/*
 * Routes focus changes from fullscreen player views to one of four static FullscreenPlayerActivity
 * handlers, passing the activity, the focused view and the new focus state.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class FullscreenFocusDispatcher implements View.OnFocusChangeListener {

    public final int kind;
    public final FullscreenPlayerActivity activity;

    public FullscreenFocusDispatcher(FullscreenPlayerActivity fullscreenPlayerActivity, int kind) {
        this.kind = kind;
        this.activity = fullscreenPlayerActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Kinds 0, 1 and 2 each have a fixed target. Any other value, including 3 or a negative
        // kind, reaches buildMenu$lambda$163, so the default also serves as a catch-all.
        switch (this.kind) {
            case 0:
                FullscreenPlayerActivity.buildFavoriteMenu$lambda$165(this.activity, view, hasFocus);
                break;
            case 1:
                FullscreenPlayerActivity.buildAccessibilityMenu$lambda$194(this.activity, view, hasFocus);
                break;
            case 2:
                FullscreenPlayerActivity.setupChatOverlay$lambda$56(this.activity, view, hasFocus);
                break;
            default:
                FullscreenPlayerActivity.buildMenu$lambda$163(this.activity, view, hasFocus);
                break;
        }
    }
}
