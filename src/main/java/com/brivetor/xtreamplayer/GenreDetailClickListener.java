/*
 * Sends a click on a GenreDetailActivity control to either its back handler or its show-more
 * handler, passing the activity and the clicked view.
 */
package com.brivetor.xtreamplayer;

public final class GenreDetailClickListener implements android.view.View.OnClickListener {
    public final int routeIndex;
    public final com.brivetor.xtreamplayer.GenreDetailActivity activity;

    public GenreDetailClickListener(com.brivetor.xtreamplayer.GenreDetailActivity activity, int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Only index 0 means back; any other value, not just 1, means show more.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.GenreDetailActivity.onBackClicked(activity, view);
                return;
            default:
                com.brivetor.xtreamplayer.GenreDetailActivity.onShowMoreClicked(activity, view);
                return;
        }
    }
}
