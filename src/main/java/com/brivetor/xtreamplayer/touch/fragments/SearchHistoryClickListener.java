/*
 * Binds one history query to a click. Kind 0 treats the click as choosing the query and any other
 * kind as removing it, each through a static SearchHistoryAdapter handler.
 */
package com.brivetor.xtreamplayer.touch.fragments;

import android.view.View;

public final class SearchHistoryClickListener implements View.OnClickListener {
    public final TouchSearchFragment.SearchHistoryAdapter adapter;
    public final int kind;
    /**
     * The query is fixed at construction, so the handler gets the query bound with this listener,
     * not whatever the row later displays.
     */
    public final String query;

    public SearchHistoryClickListener(TouchSearchFragment.SearchHistoryAdapter searchHistoryAdapter, String query, int kind) {
        this.kind = kind;
        this.adapter = searchHistoryAdapter;
        this.query = query;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TouchSearchFragment.SearchHistoryAdapter.onHistoryItemClick(this.adapter, this.query, view);
                break;
            default:
                TouchSearchFragment.SearchHistoryAdapter.onHistoryRemoveClick(this.adapter, this.query, view);
                break;
        }
    }
}
