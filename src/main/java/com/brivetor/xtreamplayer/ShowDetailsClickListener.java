/*
 * Routes clicks on show details views to one of eight static handlers on that screen, chosen by
 * the branch. Each handler gets the activity and the clicked view, so one listener class serves
 * every button the screen wires up with a branch number.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class ShowDetailsClickListener implements View.OnClickListener {
    public final ShowDetailsActivity activity;
    public final int branch;

    /**
     * The integer parameter becomes the branch and decides which handler runs.
     */
    public ShowDetailsClickListener(ShowDetailsActivity showDetailsActivity, int i) {
        branch = i;
        activity = showDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (branch) {
            case 0: ShowDetailsActivity.onInitViewsClick7(activity, view);
                break;
            case 1: ShowDetailsActivity.onInitViewsClick8(activity, view);
                break;
            case 2: ShowDetailsActivity.onInitViewsClick9(activity, view);
                break;
            case 3: ShowDetailsActivity.onViewClicked(activity, view);
                break;
            case 4: ShowDetailsActivity.onInitViewsClick(activity, view);
                break;
            case 5: ShowDetailsActivity.onInitViewsClick13(activity, view);
                break;
            case 6: ShowDetailsActivity.onViewClick(activity, view);
                break;
            // Any branch above 6 or below 0 runs this handler.
            default: ShowDetailsActivity.onInitViewsClick6(activity, view);
                break;
        }
    }
}
