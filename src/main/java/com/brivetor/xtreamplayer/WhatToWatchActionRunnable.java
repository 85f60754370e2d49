/*
 * Runs one of five deferred steps on the what-to-watch screen: a refresh, a focus change, or the
 * page ready, failed or finished callbacks.
 */
package com.brivetor.xtreamplayer;

/**
 * Runnable that performs one of several {@link WhatToWatchActivity} actions, selected by {@code mode}.
 */
public final class WhatToWatchActionRunnable implements Runnable {
    public final int mode;
    public final WhatToWatchActivity activity;

    public WhatToWatchActionRunnable(WhatToWatchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Modes 0 to 3 name a step each. Mode 4 and every other value call onPageFinished, so an
        // unknown mode behaves like a finished page.
        switch (mode) {
            case 0:
                WhatToWatchActivity.onDeferredRefresh(activity);
                break;
            case 1:
                WhatToWatchActivity.onDeferredFocus(activity);
                break;
            case 2:
                WhatToWatchActivity.onPageReady(activity);
                break;
            case 3:
                WhatToWatchActivity.onPageFailed(activity);
                break;
            default:
                WhatToWatchActivity.onPageFinished(activity);
                break;
        }
    }
}
