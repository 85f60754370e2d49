/*
 * Runs a deferred LiveTvActivity action: index 0 refreshes the current channel info, and every
 * other index hides the categories list.
 */
package com.brivetor.xtreamplayer;

public final class LiveTvRunnable implements Runnable {
    public final int routeIndex;
    public final com.brivetor.xtreamplayer.LiveTvActivity activity;

    public LiveTvRunnable(com.brivetor.xtreamplayer.LiveTvActivity activity, int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A new action needs its own case above the default, or it would be taken as hiding the
        // list.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.LiveTvActivity.refreshCurrentChannelInfo(activity);
                return;
            default:
                com.brivetor.xtreamplayer.LiveTvActivity.hideCategoriesList(activity);
                return;
        }
    }
}
