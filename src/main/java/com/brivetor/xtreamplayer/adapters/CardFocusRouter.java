/*
 * Forwards a card's focus change to one of five static handlers. Each handler gets the holder,
 * adapter and bound item captured at construction, plus the view and its focus flag. The holder
 * and adapter fields are typed broadly and narrowed by a cast in each case, so they must match the
 * chosen index.
 */
package com.brivetor.xtreamplayer.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.api.TmdbWatchProvider;

/**
 * Focus-change listener for card view holders; {@link #caseIndex} selects the handler.
 */
public final class CardFocusRouter implements View.OnFocusChangeListener {
    /**
     * Values 0–3 pick the first four handlers, and every other value, including negatives, goes to
     * the trending handler.
     */
    public final int caseIndex;
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter<?> adapter;
    /**
     * The item bound to the card when the listener was built, for example a TmdbWatchProvider for
     * case 3; it is not re-read from the adapter when focus changes.
     */
    public final Object item;

    public CardFocusRouter(RecyclerView.ViewHolder holder, RecyclerView.Adapter<?> adapter, Object item, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = holder;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (caseIndex) {
            case 0: ContinueWatchingAdapter.handleItemFocusChange((ContinueWatchingAdapter.ViewHolder) holder, (ContinueWatchingAdapter) adapter, (ContinueWatchingItem) item, v, hasFocus); break;
            case 1: PosterCardAdapter.handleItemFocusChange((PosterCardAdapter.ViewHolder) holder, (PosterCardAdapter) adapter, (TrendingAdapter.TrendingItem) item, v, hasFocus); break;
            case 2: RecommendedCardAdapter.onItemFocusChange((RecommendedCardAdapter.ViewHolder) holder, (RecommendedCardAdapter) adapter, (PlatformContentItem) item, v, hasFocus); break;
            case 3: StreamingProviderAdapter.handleFocusChange((StreamingProviderAdapter.ProviderViewHolder) holder, (StreamingProviderAdapter) adapter, (TmdbWatchProvider) item, v, hasFocus); break;
            default: TrendingAdapter.handleItemFocus((TrendingAdapter.ViewHolder) holder, (TrendingAdapter) adapter, (TrendingAdapter.TrendingItem) item, v, hasFocus); break;
        }
    }
}
