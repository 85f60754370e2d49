/*
 * Focus listener that scrolls a horizontal strip so that the newly focused child sits near its
 * leading edge.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.View;
import android.widget.HorizontalScrollView;

public final class HorizontalScrollFocusListener implements View.OnFocusChangeListener {
	public /* synthetic */ HorizontalScrollFocusListener(HorizontalScrollView horizontalScrollView, float floatValue, int num) {
		this.num = num;
		this.scrollView = horizontalScrollView;
		this.floatValue = floatValue;
	}

	public final /* synthetic */ int num;
	public final /* synthetic */ HorizontalScrollView scrollView;
	public final /* synthetic */ float floatValue;

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Both cases do the same thing. On gaining focus, the strip smoothly scrolls so the view's
		// left edge lands floatValue pixels in. For example, a left of 300 and a floatValue of 48
		// scroll to x 252, with the int cast dropping any fraction. Losing focus does nothing.
		switch(this.num) {
			case 0:
				if (hasFocus) this.scrollView.smoothScrollTo((int) (view.getLeft() - this.floatValue), 0);
				return;
			default:
				if (hasFocus) this.scrollView.smoothScrollTo((int) (view.getLeft() - this.floatValue), 0);
				return;
		}
	}
}
