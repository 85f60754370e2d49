/*
 * Runs one of three deferred ShowsActivity steps on the stored activity: rendering after a genre
 * loads, animating content in, or finishing after an animation.
 */
package com.brivetor.xtreamplayer;

public final class ShowsRunnable implements Runnable {
    public final int routeIndex;
    public final com.brivetor.xtreamplayer.ShowsActivity activity;

    public ShowsRunnable(com.brivetor.xtreamplayer.ShowsActivity activity, int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any index other than 0 or 1 calls finishAfterAnimation, so an unexpected value ends the
        // screen.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.ShowsActivity.renderRealtimeOnGenreLoaded(activity);
                return;
            case 1:
                com.brivetor.xtreamplayer.ShowsActivity.postAnimateContentIn(activity);
                return;
            default:
                com.brivetor.xtreamplayer.ShowsActivity.finishAfterAnimation(activity);
                return;
        }
    }
}
