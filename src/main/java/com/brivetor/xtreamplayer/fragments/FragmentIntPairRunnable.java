/*
 * Runnable that carries two ints to a fragment method chosen by caseIndex: 0 scrolls a
 * LiveTvFragment's EPG, 1 updates movie progress, and any other index reports series progress. The
 * one fragment field is cast to LiveTvFragment, MoviesFragment or ShowsFragment, so callers must
 * pair each index with the matching fragment type or get a ClassCastException.
 */
package com.brivetor.xtreamplayer.fragments;

import androidx.fragment.app.Fragment;

public final class FragmentIntPairRunnable implements Runnable {
    public final Fragment fragment;
    public final int firstValue;
    public final int secondValue;
    public final int caseIndex;

    public FragmentIntPairRunnable(Fragment fragment, int firstValue, int secondValue, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                EpgScrollCallbacks.scrollEpgIntoView((LiveTvFragment) fragment, firstValue, secondValue);
                break;
            case 1:
                MoviesFragment.runProgressUpdate((MoviesFragment) fragment, firstValue, secondValue);
                break;
            default:
                ShowsFragment.reportSeriesProgress((ShowsFragment) fragment, firstValue, secondValue);
                break;
        }
    }
}
