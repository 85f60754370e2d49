/*
 * Animator update listener that passes each animation frame, along with three views, to a static
 * LiveTvFragment translation helper. num 0 selects the tab translation and any other value selects
 * the carousel translation. The views are passed in constructor order.
 */
package com.brivetor.xtreamplayer.fragments;

import android.animation.ValueAnimator;
import android.view.View;

public final class LiveTvAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	public /* synthetic */ LiveTvAnimatorListener(View firstView, View secondView, View thirdView, int num) {
		this.num = num;
		this.firstView = firstView;
		this.secondView = secondView;
		this.thirdView = thirdView;
	}

	public final /* synthetic */ int num;
	public final /* synthetic */ View firstView;
	public final /* synthetic */ View secondView;
	public final /* synthetic */ View thirdView;

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		// Runs on every frame, and the same three views go to the helper each time.
		switch(this.num) {
			case 0:
				LiveTvFragment.applyTabTranslation(this.firstView, this.secondView, this.thirdView, valueAnimator);
				return;
			default:
				LiveTvFragment.applyCarouselTranslation(this.firstView, this.secondView, this.thirdView, valueAnimator);
				return;
		}
	}
}
