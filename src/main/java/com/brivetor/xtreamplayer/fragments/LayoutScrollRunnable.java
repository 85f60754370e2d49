package com.brivetor.xtreamplayer.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Runnable that scrolls a LinearLayoutManager to a position with a float offset. Both values are
 * captured at construction.
 */
public final class LayoutScrollRunnable implements Runnable {
    public final LinearLayoutManager layoutManager;
    public final int position;
    public final float offset;
    public final int caseIndex;

    public LayoutScrollRunnable(LinearLayoutManager layoutManager, int position, float offset, int caseIndex) {
        this.caseIndex = caseIndex;
        this.layoutManager = layoutManager;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void run() {
        // 0 calls scrollFavouritesTo. Every other caseIndex calls scrollFavouritesWithOffset with
        // identical arguments.
        switch (caseIndex) {
            case 0: {
                int position = this.position;
                float offset = this.offset;
                LiveTvFragment$showFavouritesReorderDialog$recyclerView$1.scrollFavouritesTo(layoutManager, position, offset);
                break;
            }
            default: {
                int position = this.position;
                float offset = this.offset;
                LiveTvFragment$showFavouritesReorderDialog$recyclerView$1.scrollFavouritesWithOffset(layoutManager, position, offset);
                break;
            }
        }
    }
}
