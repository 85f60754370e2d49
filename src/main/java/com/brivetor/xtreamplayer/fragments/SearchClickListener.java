/*
 * Click listener that routes a click, with the fragment and the clicked view, to one of six static
 * SearchFragment handlers. The int fixed at construction chooses the handler: 0 the TV guide tab,
 * 1 sort, 2 show more, 3 the voice button, 4 the movies tab, and any other value the shows tab.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    public /* synthetic */ SearchClickListener(SearchFragment searchFragment, int num) {
        this.num = num;
        this.item = searchFragment;
    }

    public final /* synthetic */ int num;
    public final /* synthetic */ SearchFragment item;

    @Override
    public final void onClick(View view) {
        switch (num) {
            case 0:
                SearchFragment.onTvGuideTabClick(item, view);
                return;
            case 1:
                SearchFragment.onSortClick(item, view);
                return;
            case 2:
                SearchFragment.onShowMoreClick(item, view);
                return;
            case 3:
                SearchFragment.onVoiceButtonClick(item, view);
                return;
            case 4:
                SearchFragment.onMoviesTabClick(item, view);
                return;
            default:
                SearchFragment.onShowsTabClick(item, view);
                return;
        }
    }
}
