package com.brivetor.xtreamplayer.fragments;

import kotlin.jvm.internal.Ref;

/**
 * num 0 calls onWatchHistoryEntryClick with item, and any other value calls
 * revealLauncherBottomBar.
 */
public final /* synthetic */ class LiveTvTaskRunnable implements Runnable {
    public /* synthetic */ LiveTvTaskRunnable(Ref.ObjectRef item, int num) {
        this.num = num;
        this.item = item;
    }

    public final /* synthetic */ int num;
    public final /* synthetic */ Ref.ObjectRef item;

    @Override
    public final void run() {
        switch (num) {
            case 0:
                LiveTvFragment.onWatchHistoryEntryClick(item);
                return;
            default:
                LiveTvFragment.revealLauncherBottomBar(item);
                return;
        }
    }
}
