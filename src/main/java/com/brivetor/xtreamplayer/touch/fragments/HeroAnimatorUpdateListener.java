/*
 * Forwards every frame of a ValueAnimator to TouchHeroRowAdapter.updateCardHeight for one view
 * holder, with the holder and adapter bound once at construction.
 */
package com.brivetor.xtreamplayer.touch.fragments;

import android.animation.ValueAnimator;

public final class HeroAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TouchHeroRowAdapter adapter;
    public final TouchHeroRowAdapter.HeroViewHolder holder;

    /**
     * The holder comes first and the adapter second, the reverse of the field order.
     */
    public HeroAnimatorUpdateListener(TouchHeroRowAdapter.HeroViewHolder heroViewHolder, TouchHeroRowAdapter touchHeroRowAdapter) {
        this.adapter = touchHeroRowAdapter;
        this.holder = heroViewHolder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.adapter.updateCardHeight(this.holder, valueAnimator);
    }
}
