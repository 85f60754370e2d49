/*
 * Mirrors GenreDetailClickListener for ShowsGenreDetailActivity: a click goes to the back handler
 * or the show-more handler with the activity and the clicked view.
 */
package com.brivetor.xtreamplayer;

public final class ShowsGenreDetailClickListener implements android.view.View.OnClickListener {
    public final int routeIndex;
    public final com.brivetor.xtreamplayer.ShowsGenreDetailActivity activity;

    public ShowsGenreDetailClickListener(com.brivetor.xtreamplayer.ShowsGenreDetailActivity activity, int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Only index 0 is back; every other value is treated as show more.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.ShowsGenreDetailActivity.onBackClicked(activity, view);
                return;
            default:
                com.brivetor.xtreamplayer.ShowsGenreDetailActivity.onShowMoreClicked(activity, view);
                return;
        }
    }
}
