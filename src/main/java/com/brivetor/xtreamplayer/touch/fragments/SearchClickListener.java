/*
 * Maps a click to one of four TouchSearchFragment handlers (sort container, show more, search box,
 * clear search) according to kind, passing the fragment and the clicked view.
 */
package com.brivetor.xtreamplayer.touch.fragments;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    public final TouchSearchFragment fragment;
    public final int kind;

    public SearchClickListener(TouchSearchFragment touchSearchFragment, int kind) {
        this.kind = kind;
        this.fragment = touchSearchFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TouchSearchFragment.onSortContainerClick(this.fragment, view);
                break;
            case 1:
                TouchSearchFragment.onShowMoreClick(this.fragment, view);
                break;
            case 2:
                TouchSearchFragment.onSearchBoxClick(this.fragment, view);
                break;
            // Kinds other than 0 to 2 all clear the search.
            default:
                TouchSearchFragment.onClearSearchClick(this.fragment, view);
                break;
        }
    }
}
