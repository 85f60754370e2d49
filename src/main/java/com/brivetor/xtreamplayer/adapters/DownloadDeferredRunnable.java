/*
 * When run, calls DownloadAdapter's menu animation on a given layout and label. Index 0 uses the
 * completed-download animation and any other index uses the in-progress one.
 */
package com.brivetor.xtreamplayer.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Deferred task that runs a DownloadAdapter handler for a menu layout and its label.
 */
public final class DownloadDeferredRunnable implements Runnable {
    public final int caseIndex;
    public final LinearLayout layout;
    public final TextView label;

    /**
     * Only stores references to both views; nothing happens until run is called.
     */
    public DownloadDeferredRunnable(LinearLayout layout, TextView label, int caseIndex) {
        this.caseIndex = caseIndex;
        this.layout = layout;
        this.label = label;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0: DownloadAdapter.animateCompletedMenuIn(layout, label); break;
            default: DownloadAdapter.animateInProgressMenuIn(layout, label); break;
        }
    }
}
