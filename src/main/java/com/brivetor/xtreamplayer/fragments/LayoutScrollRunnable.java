/*
 * Runnable that jumps a LinearLayoutManager so the item at position sits offset pixels from the
 * start of the list.
 */
package com.brivetor.xtreamplayer.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;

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
        // Every caseIndex scrolls to position with offset as the pixel offset, so both cases take
        // identical arguments.
        switch (caseIndex) {
            case 0: {
                int position = this.position;
                float offset = this.offset;
                // The cast truncates toward zero, so 12.9f becomes 12 and -3.7f becomes -3.
                // scrollToPositionWithOffset applies the move on the next layout pass and does not
                // animate it.
                layoutManager.scrollToPositionWithOffset(position, (int) offset);
                break;
            }
            default: {
                int position = this.position;
                float offset = this.offset;
                layoutManager.scrollToPositionWithOffset(position, (int) offset);
                break;
            }
        }
    }
}
