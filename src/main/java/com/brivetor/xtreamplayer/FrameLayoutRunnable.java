/*
 * Applies one of three MainContainerActivity container steps to the held FrameLayout: side 0
 * animates it in, 1 animates it out and any other value resets it. The side is fixed at
 * construction, so each direction needs its own instance.
 */
package com.brivetor.xtreamplayer;

import android.widget.FrameLayout;

public final class FrameLayoutRunnable implements Runnable {
    public final FrameLayout layout;
    public final int side;

    public FrameLayoutRunnable(FrameLayout layout, int side) {
        this.side = side;
        this.layout = layout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.side) {
            case 0:
                MainContainerActivity.animateContainerIn(this.layout);
                return;
            case 1:
                MainContainerActivity.animateContainerOut(this.layout);
                return;
            default:
                MainContainerActivity.resetContainer(this.layout);
                return;
        }
    }
}
