/*
 * Runnable that hides one view through MoviesFragment's helper when caseIndex is 0, or through
 * ShowsFragment's helper for any other index.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.View;

public final class ViewActionRunnable implements Runnable {
    public final View view;
    public final int caseIndex;

    public ViewActionRunnable(View view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                MoviesFragment.hideView(view);
                break;
            default:
                ShowsFragment.hideView(view);
                break;
        }
    }
}
