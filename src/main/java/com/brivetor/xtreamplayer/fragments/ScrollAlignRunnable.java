/*
 * Runnable that scrolls a HorizontalScrollView so a child view lines up a set distance from its
 * left edge, with the vertical scroll held at 0.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.View;
import android.widget.HorizontalScrollView;

public final class ScrollAlignRunnable implements Runnable {
    public final HorizontalScrollView scrollView;
    public final View targetView;
    public final float offset;
    public final int caseIndex;

    public ScrollAlignRunnable(HorizontalScrollView scrollView, View targetView, float offset, int caseIndex) {
        this.caseIndex = caseIndex;
        this.scrollView = scrollView;
        this.targetView = targetView;
        this.offset = offset;
    }

    @Override
    public final void run() {
        // 0 scrolls smoothly so the target sits offset pixels from the left edge. Any other
        // caseIndex jumps there at once.
        switch (caseIndex) {
            case 0: {
                View targetView = this.targetView;
                float offset = this.offset;
                // getLeft is relative to the parent, so with left 400 and offset 32.5f the target
                // X is 367.5, which is truncated to 367. The scroll view clamps a result below
                // zero.
                scrollView.smoothScrollTo((int) (targetView.getLeft() - offset), 0);
                break;
            }
            default: {
                View targetView = this.targetView;
                float offset = this.offset;
                scrollView.scrollTo((int) (targetView.getLeft() - offset), 0);
                break;
            }
        }
    }
}
