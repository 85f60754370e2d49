/*
 * Defers a layout calculation on one of two scale-aware screens. It positions the keyboard overlay
 * on the main container or recalculates a spacer height on the movie details screen.
 */
package com.brivetor.xtreamplayer;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Runnable that lays out views of a scale-aware activity; the constructor used decides the handler.
 */
public final class ScaledViewRunnable implements Runnable {
    public final int mode;
    public final ScaleAwareActivity activity;
    public final View frame;
    public final View anchor;

    /**
     * A main container activity with a frame and an anchor selects mode 0. The overload is chosen
     * by the activity type and argument order.
     */
    public ScaledViewRunnable(MainContainerActivity activity, FrameLayout frame, View anchor) {
        this.mode = 0;
        this.activity = activity;
        this.frame = frame;
        this.anchor = anchor;
    }

    /**
     * A movie details activity with anchor first selects mode 1. The second view is stored in
     * frame, even though it is a plain View.
     */
    public ScaledViewRunnable(MovieDetailsActivity activity, View anchor, View frame) {
        this.mode = 1;
        this.activity = activity;
        this.anchor = anchor;
        this.frame = frame;
    }

    @Override
    public void run() {
        // Mode 0 casts frame to FrameLayout for the keyboard overlay. The default branch passes
        // anchor and then frame, untouched, to the spacer recalculation.
        switch (mode) {
            case 0:
                MainContainerActivity.positionKeyboardOverlay((MainContainerActivity) activity, (FrameLayout) frame, anchor);
                break;
            default:
                MovieDetailsActivity.recalcSpacerHeight((MovieDetailsActivity) activity, anchor, frame);
                break;
        }
    }
}
