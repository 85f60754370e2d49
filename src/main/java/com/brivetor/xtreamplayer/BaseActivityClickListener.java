/*
 * Maps a click to one of seven BaseActivity navigation handlers (what to watch, live TV, movies,
 * shows, profile, settings, downloads), each given the same activity and the clicked view.
 */
package com.brivetor.xtreamplayer;

public final class BaseActivityClickListener implements android.view.View.OnClickListener {
    public final int routeIndex;
    public final com.brivetor.xtreamplayer.BaseActivity activity;

    /**
     * Arguments are activity then index; swapping them does not compile, because the first
     * parameter is typed BaseActivity.
     */
    public BaseActivityClickListener(com.brivetor.xtreamplayer.BaseActivity activity, int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Indices 0 to 5 are explicit; index 6 and any other value open the downloads tab.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.BaseActivity.openWhatToWatch(activity, view);
                return;
            case 1:
                com.brivetor.xtreamplayer.BaseActivity.openLiveTv(activity, view);
                return;
            case 2:
                com.brivetor.xtreamplayer.BaseActivity.openMovies(activity, view);
                return;
            case 3:
                com.brivetor.xtreamplayer.BaseActivity.openShows(activity, view);
                return;
            case 4:
                com.brivetor.xtreamplayer.BaseActivity.openProfileTab(activity, view);
                return;
            case 5:
                com.brivetor.xtreamplayer.BaseActivity.openSettings(activity, view);
                return;
            default:
                com.brivetor.xtreamplayer.BaseActivity.openDownloadsTab(activity, view);
                return;
        }
    }
}
