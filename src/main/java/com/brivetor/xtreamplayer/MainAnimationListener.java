/*
 * Sends each frame of a main container animation to one of two static handlers, chosen by the
 * branch. The header and footer animations can then share this listener class, and the handler
 * reads progress from the animator itself.
 */
package com.brivetor.xtreamplayer;

import android.animation.ValueAnimator;

public final class MainAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final MainContainerActivity activity;
    public final int branch;

    public MainAnimationListener(MainContainerActivity mainContainerActivity, int branch) {
        this.branch = branch;
        activity = mainContainerActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (branch) {
            case 0: MainContainerActivity.onHeaderAnimationUpdate(activity, valueAnimator);
                break;
            // Any branch other than 0 is treated as the footer animation.
            default: MainContainerActivity.onFooterAnimationUpdate(activity, valueAnimator);
                break;
        }
    }
}
