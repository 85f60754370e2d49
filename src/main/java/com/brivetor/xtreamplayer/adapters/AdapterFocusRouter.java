/*
 * Forwards a focus change to one of eight static handlers chosen by caseIndex. It passes the
 * stored holder, cast to the type that handler needs, together with the view and its new focus
 * state.
 */
package com.brivetor.xtreamplayer.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.launcher.FavouriteAppsAdapter;

/**
 * Focus-change listener shared across adapters and views; {@link #caseIndex} selects the handler.
 */
public final class AdapterFocusRouter implements View.OnFocusChangeListener {
    /**
     * Values 0–7 pick a handler, and any other value makes focus changes do nothing.
     */
    public final int caseIndex;
    /**
     * For most cases this is a view holder, but case 5 expects the Top5CardAdapter itself.
     */
    public final Object holder;

    public AdapterFocusRouter(int caseIndex, Object holder) {
        this.caseIndex = caseIndex;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (caseIndex) {
            case 0: CategoryAdapter.onHeaderFocusChange((CategoryAdapter.HeaderViewHolder) holder, view, hasFocus); break;
            case 1: CategoryAdapter.onCategoryFocusChange((CategoryAdapter.CategoryViewHolder) holder, view, hasFocus); break;
            case 2: ChannelCardAdapter.onCardFocusChange((ChannelCardAdapter.ViewHolder) holder, view, hasFocus); break;
            case 3: ProviderCarouselAdapter.ViewHolder.handleFocusChange((ProviderCarouselAdapter.ViewHolder) holder, view, hasFocus); break;
            case 4: QualityAdapter.handleFocusChange((QualityAdapter.ViewHolder) holder, view, hasFocus); break;
            case 5: Top5CardAdapter.onCardFocusChange((Top5CardAdapter) holder, view, hasFocus); break;
            case 6: WatchlistAdapter.onContentFocusChanged((WatchlistAdapter.ContentViewHolder) holder, view, hasFocus); break;
            // This handler takes the base RecyclerView.ViewHolder type, so any holder passes the
            // cast.
            case 7: FavouriteAppsAdapter.onFocusChanged((RecyclerView.ViewHolder) holder, view, hasFocus); break;
            // Indexes from 8 up were Material's own end-icon focus handlers; no holder here uses them.
            default: break;
        }
    }
}
