/*
 * Handles MainContainerActivity navigation clicks. Action codes 0 to 8 map to the home, live TV,
 * movies, series, search, favorites, settings, profile and refresh handlers, and any other value
 * maps to onExitClick. Each handler gets the activity and the clicked view. The listener keeps no
 * state beyond its fixed code.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class MainContainerNavListener implements View.OnClickListener {
    public final MainContainerActivity activity;
    public final int action;

    public MainContainerNavListener(MainContainerActivity mainContainerActivity, int action) {
        this.action = action;
        this.activity = mainContainerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainContainerActivity.onHomeClick(this.activity, view);
                return;
            case 1:
                MainContainerActivity.onLiveTvClick(this.activity, view);
                return;
            case 2:
                MainContainerActivity.onMoviesClick(this.activity, view);
                return;
            case 3:
                MainContainerActivity.onSeriesClick(this.activity, view);
                return;
            case 4:
                MainContainerActivity.onSearchClick(this.activity, view);
                return;
            case 5:
                MainContainerActivity.onFavoritesClick(this.activity, view);
                return;
            case 6:
                MainContainerActivity.onSettingsClick(this.activity, view);
                return;
            case 7:
                MainContainerActivity.onProfileClick(this.activity, view);
                return;
            case 8:
                MainContainerActivity.onRefreshClick(this.activity, view);
                return;
            // Any code above 8 or below 0 ends up here, so a wrong code triggers the exit handler
            // instead of being ignored.
            default:
                MainContainerActivity.onExitClick(this.activity, view);
                return;
        }
    }
}
