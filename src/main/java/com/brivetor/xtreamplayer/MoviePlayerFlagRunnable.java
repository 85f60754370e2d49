/*
 * Recalculates the MoviePlayerActivity overlay spacer using a stored boolean: action 0 calls
 * recalcOverlaySpacerImmediate and any other value calls recalcOverlaySpacerWith. The flag is
 * captured at construction, so a later run uses the value it had when the instance was created.
 */
package com.brivetor.xtreamplayer;

public final class MoviePlayerFlagRunnable implements Runnable {
    public final boolean flag;
    public final MoviePlayerActivity activity;
    public final int action;

    public MoviePlayerFlagRunnable(MoviePlayerActivity moviePlayerActivity, boolean flag, int action) {
        this.activity = moviePlayerActivity;
        this.action = action;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                MoviePlayerActivity.recalcOverlaySpacerImmediate(this.activity, this.flag);
                return;
            default:
                MoviePlayerActivity.recalcOverlaySpacerWith(this.activity, this.flag);
                return;
        }
    }
}
