/*
 * Wraps one of four TouchLiveTvFragment tasks, chosen by kind, in a Runnable so it can be handed
 * to anything that accepts one.
 */
package com.brivetor.xtreamplayer.touch.fragments;

public final class LiveTvRunnable implements Runnable {
    public final TouchLiveTvFragment fragment;
    public final int kind;

    public LiveTvRunnable(TouchLiveTvFragment touchLiveTvFragment, int kind) {
        this.kind = kind;
        this.fragment = touchLiveTvFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TouchLiveTvFragment.runPrimaryTask(this.fragment);
                break;
            case 1:
                TouchLiveTvFragment.runSecondaryTask(this.fragment);
                break;
            case 2:
                TouchLiveTvFragment.runTertiaryTask(this.fragment);
                break;
            // Every kind above 2, and any negative kind, runs the default task, so a mistyped kind
            // silently runs this one.
            default:
                TouchLiveTvFragment.runDefaultTask(this.fragment);
                break;
        }
    }
}
