/*
 * Forwards a view's focus changes to the handler of one of five card adapters, picked by kind,
 * passing the stored target and argument along with the view and the focus flag.
 */
package com.brivetor.xtreamplayer.adapters;

import android.view.View;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public FocusChangeDispatcher(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Kind 0 expects the adapter as target and a TrendingItem as argument; kinds 1 to 3 and
        // the default expect a view holder as target and its adapter as argument. Any kind above 3
        // reaches the Top5CardAdapter handler.
        switch (this.kind) {
            case 0:
                HomeSpotlightAdapter.dispatchItemFocus((HomeSpotlightAdapter) this.target, (TrendingAdapter.TrendingItem) this.argument, view, hasFocus);
                return;
            case 1:
                MovieAdapter.onMovieFocusChanged((MovieAdapter.MovieViewHolder) this.target, (MovieAdapter) this.argument, view, hasFocus);
                return;
            case 2:
                PlatformCardAdapter.handleFocusChange((PlatformCardAdapter.CardViewHolder) this.target, (PlatformCardAdapter) this.argument, view, hasFocus);
                return;
            case 3:
                SeriesAdapter.onSeriesFocusChanged((SeriesAdapter.SeriesViewHolder) this.target, (SeriesAdapter) this.argument, view, hasFocus);
                return;
            default:
                Top5CardAdapter.handleFocusChange((Top5CardAdapter.ViewHolder) this.target, (Top5CardAdapter) this.argument, view, hasFocus);
                return;
        }
    }
}
