/*
 * One listener class for six buttons on the movie details screen. The selector picks the static
 * handler, which receives the stored activity and the clicked view.
 */
package com.brivetor.xtreamplayer.touch;

import android.view.View;

public final class MovieDetailsClickListener implements View.OnClickListener {
    public final int selector;
    public final TouchMovieDetailsActivity activity;

    public MovieDetailsClickListener(TouchMovieDetailsActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 is back, 1 play, 2 like, 3 dislike and 4 clear history. Every other value goes to the
        // watchlist handler, so an out-of-range selector acts as the watchlist button.
        switch (this.selector) {
            case 0:
                TouchMovieDetailsActivity.onBackClick(this.activity, view);
                break;
            case 1:
                TouchMovieDetailsActivity.onPlayClick(this.activity, view);
                break;
            case 2:
                TouchMovieDetailsActivity.onLikeClick(this.activity, view);
                break;
            case 3:
                TouchMovieDetailsActivity.onDislikeClick(this.activity, view);
                break;
            case 4:
                TouchMovieDetailsActivity.onClearHistoryClick(this.activity, view);
                break;
            default:
                TouchMovieDetailsActivity.onWatchlistClick(this.activity, view);
                break;
        }
    }
}
