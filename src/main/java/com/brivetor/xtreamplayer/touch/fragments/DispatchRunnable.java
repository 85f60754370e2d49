package com.brivetor.xtreamplayer.touch.fragments;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

/**
 * kind 0 computes hero row heights for the RecyclerView in arg. Any other kind runs the
 * preview-player callback with an ExoPlayer in arg.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.arg = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TouchHeroRowAdapter) this.target).computeHeights(((RecyclerView) this.arg).getHeight());
                break;
            default:
                TouchLiveTvFragment.runPlayerCallback((TouchLiveTvFragment) this.target, (ExoPlayer) this.arg);
                break;
        }
    }
}
