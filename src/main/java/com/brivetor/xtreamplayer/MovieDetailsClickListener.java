/*
 * Routes clicks on MovieDetailsActivity views to one of eight static handlers on that activity,
 * chosen by the route index and each given the activity and the clicked view.
 */
package com.brivetor.xtreamplayer;

public final class MovieDetailsClickListener implements android.view.View.OnClickListener {
    public final int routeIndex;
    public final com.brivetor.xtreamplayer.MovieDetailsActivity activity;

    /**
     * The activity comes before the index, matching the other single-activity listeners.
     */
    public MovieDetailsClickListener(com.brivetor.xtreamplayer.MovieDetailsActivity activity, int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Handler names do not follow the index order, so check this case table rather than the
        // names when wiring a view. Index 7 and every value outside 0 to 6 call
        // handleActivityClick.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.MovieDetailsActivity.handleInitViewsClick15(activity, view);
                return;
            case 1:
                com.brivetor.xtreamplayer.MovieDetailsActivity.handleActivityTap(activity, view);
                return;
            case 2:
                com.brivetor.xtreamplayer.MovieDetailsActivity.onInitViewsClick(activity, view);
                return;
            case 3:
                com.brivetor.xtreamplayer.MovieDetailsActivity.handleInitViewsClick9(activity, view);
                return;
            case 4:
                com.brivetor.xtreamplayer.MovieDetailsActivity.handleInitViewsClick11(activity, view);
                return;
            case 5:
                com.brivetor.xtreamplayer.MovieDetailsActivity.onInitViewsAction(activity, view);
                return;
            case 6:
                com.brivetor.xtreamplayer.MovieDetailsActivity.handleInitViewsClick13(activity, view);
                return;
            default:
                com.brivetor.xtreamplayer.MovieDetailsActivity.handleActivityClick(activity, view);
                return;
        }
    }
}
