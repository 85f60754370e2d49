/*
 * When run, passes a stored position and RecyclerView to one of five focus or layout helpers.
 * Index 4 and any value outside 0–3 run the end-inset decoration helper.
 */
package com.brivetor.xtreamplayer.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.utils.FixedFocusLayoutManager;

/**
 * Deferred task that runs a handler for a position in a RecyclerView.
 */
public final class GenreScrollRunnable implements Runnable {
    public final int caseIndex;
    public final RecyclerView recycler;
    /**
     * Captured at construction, so the helper receives this position even if the list has changed
     * before run is called.
     */
    public final int position;

    public GenreScrollRunnable(RecyclerView recycler, int position, int caseIndex) {
        this.caseIndex = caseIndex;
        this.recycler = recycler;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0: GenreAdapter.consumeFocusRestoreAt(position, recycler); break;
            case 1: GenreAdapter.restoreFocusAfterPost(position, recycler); break;
            case 2: ShowsGenreAdapter.requestCarouselFocusAboveShowMore(position, recycler); break;
            case 3: ShowsGenreAdapter.requestFirstChildFocus(position, recycler); break;
            default: FixedFocusLayoutManager.addEndInsetDecoration(position, recycler); break;
        }
    }
}
