/*
 * Routes each frame of a ValueAnimator to one of two static LauncherHomeFragment handlers, passing
 * along the view and layout params fixed at construction.
 */
package com.brivetor.xtreamplayer.launcher;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Passes animator updates for a view and its layout params to LauncherHomeFragment,
 * choosing the handler by {@code kind}.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ViewGroup.LayoutParams layoutParams; public final View targetView;

    public AnimatorUpdateDispatcher(View targetView, int kind, ViewGroup.LayoutParams layoutParams) {
        this.kind = kind;
        this.layoutParams = layoutParams;
        this.targetView = targetView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Only kind 0 selects the hero height handler. Every other value, not just 1, goes to the
        // clear handler. Both handlers receive the same layout params object on every frame.
        switch (this.kind) {
            case 0:
                LauncherHomeFragment.applyHeroHeightAnimation(this.layoutParams, this.targetView, animation);
                return;
            default:
                LauncherHomeFragment.applyClearHeroHeightAnimation(this.layoutParams, this.targetView, animation);
                return;
        }
    }
}
