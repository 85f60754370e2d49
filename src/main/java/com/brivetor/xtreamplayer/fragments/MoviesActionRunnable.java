/*
 * Runnable bound to a MoviesFragment that runs its resume refresh when caseIndex is 0, and its
 * genre-loaded step for any other index.
 */
package com.brivetor.xtreamplayer.fragments;

public final class MoviesActionRunnable implements Runnable {
    public final MoviesFragment fragment;
    public final int caseIndex;

    public MoviesActionRunnable(MoviesFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                MoviesFragment.runResumeRefresh(fragment);
                break;
            default:
                MoviesFragment.runGenreLoaded(fragment);
                break;
        }
    }
}
