/*
 * Runs one of two deferred actions chosen by kind. Kind 0 asks a TouchHeroRowAdapter to compute
 * heights from a RecyclerView's height, and any other kind passes an ExoPlayer to a
 * TouchLiveTvFragment callback.
 */
package com.brivetor.xtreamplayer.touch.fragments;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchRunnable(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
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
