package com.brivetor.xtreamplayer.fragments;

import android.view.View;

/**
 * Listener for one history row, where query is the stored query text. num 0 calls the query
 * handler and any other value calls the remove handler.
 */
public final class SearchHistoryClickListener implements View.OnClickListener {
    public /* synthetic */ SearchHistoryClickListener(SearchFragment.SearchHistoryAdapter searchHistoryAdapter, String query, int num) {
        this.num = num;
        this.adapter = searchHistoryAdapter;
        this.query = query;
    }

    public final /* synthetic */ int num;
    public final /* synthetic */ SearchFragment.SearchHistoryAdapter adapter;
    public final /* synthetic */ String query;

    @Override
    public final void onClick(View view) {
        switch (num) {
            case 0:
                SearchFragment.SearchHistoryAdapter.onHistoryQueryClick(adapter, query, view);
                return;
            default:
                SearchFragment.SearchHistoryAdapter.onHistoryRemoveClick(adapter, query, view);
                return;
        }
    }
}
