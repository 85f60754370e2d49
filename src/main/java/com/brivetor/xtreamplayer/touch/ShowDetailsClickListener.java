/*
 * One listener class for six buttons on the show details screen. The selector picks the static
 * handler, which gets the activity and the clicked view.
 */
package com.brivetor.xtreamplayer.touch;

import android.view.View;

public final class ShowDetailsClickListener implements View.OnClickListener {
    public final int selector;
    public final TouchShowDetailsActivity activity;

    public ShowDetailsClickListener(TouchShowDetailsActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Selector 4 calls onClearHistoryClick2, while values outside 0 to 4 call
        // onClearHistoryClick. These are two distinct handlers.
        switch (this.selector) {
            case 0:
                TouchShowDetailsActivity.onContinueClick(this.activity, view);
                break;
            case 1:
                TouchShowDetailsActivity.onShowDetailsViewClick(this.activity, view);
                break;
            case 2:
                TouchShowDetailsActivity.onLikeClick(this.activity, view);
                break;
            case 3:
                TouchShowDetailsActivity.onDislikeClick(this.activity, view);
                break;
            case 4:
                TouchShowDetailsActivity.onClearHistoryClick2(this.activity, view);
                break;
            default:
                TouchShowDetailsActivity.onClearHistoryClick(this.activity, view);
                break;
        }
    }
}
