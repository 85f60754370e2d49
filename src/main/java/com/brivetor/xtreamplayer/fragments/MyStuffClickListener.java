/*
 * Click listener for the My Stuff tab bar. caseIndex 0, 1 and 2 open the watchlist, downloads and
 * reminders tabs, and any other index opens the recordings tab, each through a static handler on
 * the fragment. MyStuffFocusListener uses the same index order.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.View;

public final class MyStuffClickListener implements View.OnClickListener {
    public final MyStuffFragment fragment;
    public final int caseIndex;

    public MyStuffClickListener(MyStuffFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                MyStuffFragment.onWatchlistTabClick(fragment, view);
                break;
            case 1:
                MyStuffFragment.onDownloadsTabClick(fragment, view);
                break;
            case 2:
                MyStuffFragment.onRemindersTabClick(fragment, view);
                break;
            default:
                MyStuffFragment.onRecordingsTabClick(fragment, view);
                break;
        }
    }
}
