/*
 * Routes every MoviePlayerActivity control click through one switch on action. Codes 0 to 17 are
 * each bound to one static handler, and any other value goes to onOverlayButtonClick. Codes 0, 1
 * and 3 all reach touch-gesture handlers, and 7, 8, 13, 14 and 15 reach control-button handlers.
 * The stored code, not the view, decides which handler runs.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class MoviePlayerClickListener implements View.OnClickListener {
    public final MoviePlayerActivity activity;
    /**
     * Fixed at construction. The view passed to onClick plays no part in choosing the handler.
     */
    public final int action;

    public MoviePlayerClickListener(MoviePlayerActivity moviePlayerActivity, int action) {
        this.activity = moviePlayerActivity;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Code 0 calls handleTouchGesture, which is not the same handler as code 1's
                // onTouchGestureClick or code 3's onTouchGestureEvent.
                MoviePlayerActivity.handleTouchGesture(this.activity, view);
                return;
            case 1:
                MoviePlayerActivity.onTouchGestureClick(this.activity, view);
                return;
            case 2:
                MoviePlayerActivity.onPlayPauseClick(this.activity, view);
                return;
            case 3:
                MoviePlayerActivity.onTouchGestureEvent(this.activity, view);
                return;
            case 4:
                MoviePlayerActivity.onRewindClick(this.activity, view);
                return;
            case 5:
                MoviePlayerActivity.onForwardClick(this.activity, view);
                return;
            case 6:
                MoviePlayerActivity.onSubtitlesClick(this.activity, view);
                return;
            case 7:
                MoviePlayerActivity.onSecondaryControlClick(this.activity, view);
                return;
            case 8:
                MoviePlayerActivity.onTertiaryControlClick(this.activity, view);
                return;
            case 9:
                MoviePlayerActivity.onAudioTrackClick(this.activity, view);
                return;
            case 10:
                MoviePlayerActivity.onSkipNextClicked(this.activity, view);
                return;
            case 11:
                MoviePlayerActivity.onCreateViewClick(this.activity, view);
                return;
            case 12:
                MoviePlayerActivity.onAspectRatioClick(this.activity, view);
                return;
            case 13:
                MoviePlayerActivity.onThirdControlButtonClick(this.activity, view);
                return;
            case 14:
                MoviePlayerActivity.onPrimaryControlClick(this.activity, view);
                return;
            case 15:
                MoviePlayerActivity.onControlButtonClick(this.activity, view);
                return;
            case 16:
                MoviePlayerActivity.onEpisodesClick(this.activity, view);
                return;
            case 17:
                MoviePlayerActivity.onBackClick(this.activity, view);
                return;
            // Catches 18 and above and any negative code.
            default:
                MoviePlayerActivity.onOverlayButtonClick(this.activity, view);
                return;
        }
    }
}
