/*
 * Forwards each ValueAnimator frame to a handler picked by caseIndex. Cases 0 to 2 hand the
 * animator to an EPG scroll callback on a LiveTvFragment, and any other index fades a TextView.
 */
package com.brivetor.xtreamplayer.fragments;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int caseIndex;

    public AnimationUpdateDispatcher(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (caseIndex) {
            case 0:
                EpgScrollCallbacks.animateEpgScrollUpdate((LiveTvFragment) target, animator);
                break;
            case 1:
                EpgScrollTargetCallbacks.animateEpgScrollUpdate((LiveTvFragment) target, animator);
                break;
            case 2:
                EpgScrollCallbacks.animateEpgScrollUpdate((LiveTvFragment) target, animator);
                break;
            // The animator must produce Float values here, because getAnimatedValue is unboxed
            // straight into setAlpha and an int animator would throw ClassCastException.
            default:
                ((TextView) target).setAlpha((Float) animator.getAnimatedValue());
                break;
        }
    }
}
