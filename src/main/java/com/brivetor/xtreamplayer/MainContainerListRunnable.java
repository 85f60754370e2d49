/*
 * Defers a list update on the main container screen. When run, it passes the stored list and
 * position either to the category update or to the channel update.
 */
package com.brivetor.xtreamplayer;

import java.util.List;

/**
 * Runnable that hands a list and a position to one of two {@link MainContainerActivity} handlers,
 * selected by {@code mode}.
 */
public final class MainContainerListRunnable implements Runnable {
    public final int mode;
    public final MainContainerActivity activity;
    public final List items;
    public final int position;

    /**
     * The list reference is stored as given, so changes made to that list before the Runnable runs
     * will be seen by the handler.
     */
    public MainContainerListRunnable(MainContainerActivity activity, List items, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public void run() {
        // Mode 0 updates categories. Any other value updates channels, with the same list and
        // index.
        switch (mode) {
            case 0: {
                final List items = this.items;
                final int idx = this.position;
                MainContainerActivity.updateCategories(activity, items, idx);
                break;
            }
            default: {
                final List items = this.items;
                final int idx = this.position;
                MainContainerActivity.updateChannels(activity, items, idx);
                break;
            }
        }
    }
}
