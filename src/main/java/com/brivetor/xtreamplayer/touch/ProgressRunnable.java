/*
 * Runnable carrying two Object arguments whose real types depend on the selector; posting it
 * defers the call until run.
 */
package com.brivetor.xtreamplayer.touch;

import android.widget.TextView;

public final class ProgressRunnable implements Runnable {
    public final int selector;
    public final Object first;
    public final Object second;

    public ProgressRunnable(Object first, int selector, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // 0 expects a String and a RowViews, 1 a TouchMovieDetailsActivity and a TextView, and any
        // other value a TouchShowDetailsActivity and a TextView. The casts happen only when run is
        // called.
        switch (this.selector) {
            case 0:
                TouchSettingsActivity.showPhaseStatus((String) this.first, (RowViews) this.second);
                break;
            case 1:
                TouchMovieDetailsActivity.onSynopsisLinesCheck((TouchMovieDetailsActivity) this.first, (TextView) this.second);
                break;
            default:
                TouchShowDetailsActivity.toggleSynopsis((TouchShowDetailsActivity) this.first, (TextView) this.second);
                break;
        }
    }
}
