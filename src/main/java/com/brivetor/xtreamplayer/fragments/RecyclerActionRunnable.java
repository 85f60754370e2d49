/*
 * Runnable bound to one RecyclerView that runs a LiveTvFragment static helper on it: clearing the
 * selection for caseIndex 0, resetting focus for 1, and restoring the scroll position for any
 * other index.
 */
package com.brivetor.xtreamplayer.fragments;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerActionRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int caseIndex;

    public RecyclerActionRunnable(int caseIndex, RecyclerView recyclerView) {
        this.caseIndex = caseIndex;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                LiveTvFragment.clearRecyclerSelection(recyclerView);
                break;
            case 1:
                LiveTvFragment.resetRecyclerFocus(recyclerView);
                break;
            default:
                LiveTvFragment.restoreRecyclerPosition(recyclerView);
                break;
        }
    }
}
