package com.brivetor.xtreamplayer;

/**
 * Runnable that passes a position and count to the movies or shows screen, selected by {@code mode}.
 */
public final class ActivityIndexRunnable implements Runnable {
    public final int mode; // 0=updateMovieLetterIndex, 1=updateSeriesProgress
    public final BaseActivity activity;
    public final int position;
    public final int count;

    public ActivityIndexRunnable(BaseActivity activity, int position, int count, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
        this.count = count;
    }

    @Override
    public void run() {
        // activity is cast by mode: 0 needs a MoviesActivity, anything else a ShowsActivity; the
        // wrong one throws ClassCastException when run. position and count pass through unchanged.
        switch (mode) {
            case 0: {
                MoviesActivity.dispatchProgressUpdate((MoviesActivity) activity, position, count);
                break;
            }
            default: {
                ShowsActivity.updateSeriesProgress((ShowsActivity) activity, position, count);
                break;
            }
        }
    }
}
