/*
 * Focus listener that either animates the focused view itself or hands the focus change to
 * SearchFragment, depending on the int fixed at construction.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.View;

import androidx.cardview.widget.CardView;

public final class FocusDispatchListener implements View.OnFocusChangeListener {
    public /* synthetic */ FocusDispatchListener(int num, Object target) {
        this.num = num;
        this.target = target;
    }

    public final /* synthetic */ int num;
    // A LiveTvFragment, a View or a CardView, depending on num.
    public final /* synthetic */ Object target;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Cases 0 and 1 behave the same and never read target: the view grows to 105% while
        // focused and returns to 100% when focus leaves, over 150 ms.
        switch (num) {
            case 0:
                view.animate().scaleX(hasFocus ? 1.05f : 1f).scaleY(hasFocus ? 1.05f : 1f).setDuration(150).start();
                return;
            case 1:
                view.animate().scaleX(hasFocus ? 1.05f : 1f).scaleY(hasFocus ? 1.05f : 1f).setDuration(150).start();
                return;
            default:
                // Here target must be a CardView, or the cast throws ClassCastException on the
                // first focus change.
                SearchFragment.onTvGuideCardFocusChange((CardView) target, view, hasFocus);
                return;
        }
    }
}
