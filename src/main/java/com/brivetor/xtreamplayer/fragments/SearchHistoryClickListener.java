package com.brivetor.xtreamplayer.fragments;

import android.view.View;

/**
 * Listener for one history row, where item2 is the stored query text. num 0 calls the query
 * handler and any other value calls the remove handler.
 */
public final class SearchHistoryClickListener implements View.OnClickListener {
    public /* synthetic */ SearchHistoryClickListener(SearchFragment.SearchHistoryAdapter searchHistoryAdapter, String str, int num) {
        this.num = num;
        this.item = searchHistoryAdapter;
        this.item2 = str;
    }

    public final /* synthetic */ int num;
    public final /* synthetic */ SearchFragment.SearchHistoryAdapter item;
    public final /* synthetic */ String item2;

    @Override
    public final void onClick(View view) {
        switch (num) {
            case 0:
                SearchFragment.SearchHistoryAdapter.onHistoryQueryClick(item, item2, view);
                return;
            default:
                SearchFragment.SearchHistoryAdapter.onHistoryRemoveClick(item, item2, view);
                return;
        }
    }
}
