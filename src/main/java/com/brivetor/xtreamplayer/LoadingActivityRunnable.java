/*
 * Runs one of five loading screen steps on the stored activity when executed, chosen by the mode
 * given at construction.
 */
package com.brivetor.xtreamplayer;

/**
 * Runnable that performs one of several {@link LoadingActivity} steps, selected by {@code mode}.
 */
public final class LoadingActivityRunnable implements Runnable {
    public final int mode;
    public final LoadingActivity activity;

    public LoadingActivityRunnable(LoadingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Modes 0 to 3 each name one step: continue startup, finish loading, EPG received and hide
        // the playlist name label. Mode 4 and any other value reset the playlist name label.
        switch (mode) {
            case 0:
                LoadingActivity.continueStartup(activity);
                break;
            case 1:
                LoadingActivity.finishLoading(activity);
                break;
            case 2:
                LoadingActivity.onEpgReceived(activity);
                break;
            case 3:
                LoadingActivity.hidePlaylistNameLabel(activity);
                break;
            default:
                LoadingActivity.resetPlaylistNameLabel(activity);
                break;
        }
    }
}
