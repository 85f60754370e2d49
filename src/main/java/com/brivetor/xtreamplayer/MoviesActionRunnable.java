/*
 * Runs one of three movie screen dispatch steps on the stored activity when executed.
 */
package com.brivetor.xtreamplayer;

/**
 * Runnable that performs one of several {@link MoviesActivity} actions, selected by {@code mode}.
 */
public final class MoviesActionRunnable implements Runnable {
    public final int mode;
    public final MoviesActivity activity;

    public MoviesActionRunnable(MoviesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Mode 0 dispatches create and mode 1 genre loaded. Any other value dispatches finish.
        switch (mode) {
            case 0:
                MoviesActivity.dispatchCreate(activity);
                break;
            case 1:
                MoviesActivity.dispatchGenreLoaded(activity);
                break;
            default:
                MoviesActivity.dispatchFinish(activity);
                break;
        }
    }
}
