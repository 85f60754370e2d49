/*
 * Reports focus changes on a download menu option to DownloadAdapter along with the option's
 * stored position. Index 0 selects the completed-menu handler and any other index the in-progress
 * one.
 */
package com.brivetor.xtreamplayer.adapters;

import android.view.View;

/**
 * Focus-change listener for DownloadAdapter menu options at a given position.
 */
public final class DownloadFocusRouter implements View.OnFocusChangeListener {
    public final int caseIndex;
    /**
     * Captured at construction and never updated, so it stays the same even if the list shifts
     * afterwards.
     */
    public final int position;

    public DownloadFocusRouter(int position, int caseIndex) {
        this.caseIndex = caseIndex;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (caseIndex) {
            case 0: DownloadAdapter.onCompletedOptionFocus(position, v, hasFocus); break;
            default: DownloadAdapter.onInProgressOptionFocus(position, v, hasFocus); break;
        }
    }
}
