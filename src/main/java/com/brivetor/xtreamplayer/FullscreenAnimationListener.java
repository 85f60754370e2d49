/*
 * Forwards each animation frame of the fullscreen player to one of two static info card handlers,
 * chosen by the branch. The animator is passed along so the handler can read the current animated
 * value.
 */
package com.brivetor.xtreamplayer;

import android.animation.ValueAnimator;

public final class FullscreenAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final FullscreenPlayerActivity activity;
    public final int branch;

    public FullscreenAnimationListener(FullscreenPlayerActivity fullscreenPlayerActivity, int branch) {
        this.branch = branch;
        activity = fullscreenPlayerActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (branch) {
            case 0: FullscreenPlayerActivity.onInfoCardCarouselAnimate(activity, valueAnimator);
                break;
            // Every branch except 0 drives the info card update handler.
            default: FullscreenPlayerActivity.onInfoCardAnimationUpdate(activity, valueAnimator);
                break;
        }
    }
}
