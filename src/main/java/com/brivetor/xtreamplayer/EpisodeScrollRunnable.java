/*
 * The two constructors fix the mode. The RecyclerView constructor sets mode 0, and run then calls
 * MoviePlayerActivity.scrollEpisodeList. The ShowDetailsActivity constructor sets mode 1, and run
 * then calls runScrollToEpisode. Either call receives value.
 */
package com.brivetor.xtreamplayer;

import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeScrollRunnable implements Runnable {
    public final int mode;
    public final int value;
    /**
     * Typed as KeyEvent.Callback, which both View and Activity implement, so one field can hold
     * either target. run casts it back according to mode.
     */
    public final KeyEvent.Callback target;

    public EpisodeScrollRunnable(int value, RecyclerView recyclerView) {
        this.mode = 0;
        this.value = value;
        this.target = recyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                MoviePlayerActivity.scrollEpisodeList(this.value, (RecyclerView) this.target);
                return;
            default:
                ShowDetailsActivity.runScrollToEpisode((ShowDetailsActivity) this.target, this.value);
                return;
        }
    }

    public EpisodeScrollRunnable(ShowDetailsActivity showDetailsActivity, int value) {
        this.mode = 1;
        this.target = showDetailsActivity;
        this.value = value;
    }
}
