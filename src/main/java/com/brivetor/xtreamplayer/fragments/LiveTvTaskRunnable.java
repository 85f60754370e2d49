package com.brivetor.xtreamplayer.fragments;

import r8.n_2;

/**
 * num 0 calls onWatchHistoryEntryClick with item, and any other value calls
 * showLauncherBottomBar2.
 */
public final /* synthetic */ class LiveTvTaskRunnable implements Runnable {
    public /* synthetic */ LiveTvTaskRunnable(n_2 item, int num) {
        this.num = num;
        this.item = item;
    }

    public final /* synthetic */ int num;
    public final /* synthetic */ n_2 item;

    @Override
    public final void run() {
        switch (num) {
            case 0:
                LiveTvFragment.onWatchHistoryEntryClick(item);
                return;
            default:
                LiveTvFragment.showLauncherBottomBar2(item);
                return;
        }
    }
}
