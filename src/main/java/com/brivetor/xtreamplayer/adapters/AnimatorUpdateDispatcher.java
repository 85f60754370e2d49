/*
 * Routes each ValueAnimator frame to one of four targets picked by kind: kinds 0 and 1 delegate to
 * static helpers, while kind 2 and the default apply the animated value as an alpha themselves.
 */
package com.brivetor.xtreamplayer.adapters;

import android.animation.ValueAnimator;

import com.brivetor.xtreamplayer.launcher.NoAutoScrollScrollView;

import widget.ExpandableControl;

import graphics.AlphaTarget;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                HomeHeroRowAdapter.applyAnimatedScaleX((HomeHeroRowAdapter.HeroViewHolder) this.target, valueAnimator);
                return;
            case 1:
                NoAutoScrollScrollView.applyAnimatedScroll((NoAutoScrollScrollView) this.target, valueAnimator);
                return;
            case 2:
                ExpandableControl control = (ExpandableControl) this.target;
                // The animator must produce Float values, as ValueAnimator.ofFloat does; any other
                // value type fails the cast.
                float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                control.view.setAlpha(alpha);
                return;
            default:
                AlphaTarget alphaTarget = (AlphaTarget) this.target;
                float alpha2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Drawable alpha is an int from 0 to 255, so the fraction is scaled and truncated:
                // 0.5 gives 127. The unscaled fraction is kept in alphaFraction alongside it.
                alphaTarget.drawable.setAlpha((int) (255.0f * alpha2));
                alphaTarget.alphaFraction = alpha2;
                return;
        }
    }
}
