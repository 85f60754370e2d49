/*
 * Routes a view click to the item-click handler of one of five adapter types, chosen by the
 * integer kind fixed at construction. The adapter and item are stored untyped and cast only inside
 * onClick, so the kind must match the adapter and item types passed in, or the cast throws
 * ClassCastException at click time.
 */
package com.brivetor.xtreamplayer.touch.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem;
import com.brivetor.xtreamplayer.adapters.TrendingAdapter;
import com.brivetor.xtreamplayer.api.SeriesInfo;
import com.brivetor.xtreamplayer.api.VodStream;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public ClickDispatchListener(RecyclerView.Adapter adapter, Object item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TouchContinueWatchingAdapter.dispatchClick((TouchContinueWatchingAdapter) this.adapter, (ContinueWatchingItem) this.item, view);
                break;
            case 1:
                ((TouchHeroRowAdapter) this.adapter).getOnItemClick().invoke((TouchHeroRowAdapter.HeroItem) this.item);
                break;
            case 2:
                TouchMoviePosterAdapter.onItemClick((TouchMoviePosterAdapter) this.adapter, (VodStream) this.item, view);
                break;
            case 3:
                // TouchPosterAdapter binds kind 3 to its watch button; dispatchItemClick hands the
                // item straight to that adapter's onClick callback, with no expand step.
                TouchPosterAdapter.dispatchItemClick((TouchPosterAdapter) this.adapter, (TrendingAdapter.TrendingItem) this.item, view);
                break;
            // Every kind outside 0 to 3 lands here, not only 4, and treats the adapter as a
            // TouchSeriesPosterAdapter.
            default:
                ((TouchSeriesPosterAdapter) this.adapter).getOnClick().invoke((SeriesInfo) this.item);
                break;
        }
    }
}
