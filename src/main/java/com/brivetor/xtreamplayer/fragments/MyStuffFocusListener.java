/*
 * Focus listener for the My Stuff tabs that forwards the view and its new focus state to a per-tab
 * handler on the fragment. Indexes follow the click listener's order: 0 is watchlist, 1 downloads,
 * 2 reminders, and anything else recordings. A mismatched index would wire a tab to another tab's
 * focus handling.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.View;

public final class MyStuffFocusListener implements View.OnFocusChangeListener {
    public final MyStuffFragment fragment;
    public final int caseIndex;

    public MyStuffFocusListener(MyStuffFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (caseIndex) {
            case 0:
                MyStuffFragment.onWatchlistTabFocusChange(fragment, view, hasFocus);
                break;
            case 1:
                MyStuffFragment.onDownloadsTabFocusChange(fragment, view, hasFocus);
                break;
            case 2:
                MyStuffFragment.onRemindersTabFocusChange(fragment, view, hasFocus);
                break;
            default:
                MyStuffFragment.onRecordingsTabFocusChange(fragment, view, hasFocus);
                break;
        }
    }
}
