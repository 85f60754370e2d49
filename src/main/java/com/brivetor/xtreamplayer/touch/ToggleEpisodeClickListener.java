/*
 * Shared by the manage categories header rows and the show details episode rows. What first,
 * second and adapter hold depends on the selector.
 */
package com.brivetor.xtreamplayer.touch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.api.EpisodeInfo;

public final class ToggleEpisodeClickListener implements View.OnClickListener {
    public final int selector;
    public final Object first;
    public final Object second;
    public final RecyclerView.Adapter adapter;

    public ToggleEpisodeClickListener(Object first, Object second, RecyclerView.Adapter adapter, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 needs the activity in first, a Row.Header in second and a
        // CategoryToggleAdapter as the adapter.
        switch (this.selector) {
            case 0:
                TouchManageCategoriesActivity.onHeaderClicked((TouchManageCategoriesActivity) this.first, (TouchManageCategoriesActivity.Row.Header) this.second, (TouchManageCategoriesActivity.CategoryToggleAdapter) this.adapter, view);
                break;
            default:
                ((TouchShowDetailsActivity.TouchEpisodeAdapter) this.adapter).handleEpisodeClick((EpisodeInfo) this.first, view);
                break;
        }
    }
}
