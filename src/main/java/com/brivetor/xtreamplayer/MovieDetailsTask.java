/*
 * Wraps one of ten static movie details actions as a Runnable, chosen by the branch, so each can
 * be posted or delayed. The actions cover trailer start and reveal, hiding the UI, focusing the
 * main button, scrolling, and several backdrop fades. Each takes only the activity, so their
 * timing depends on when and where the creator posts them.
 */
package com.brivetor.xtreamplayer;

public final class MovieDetailsTask implements Runnable {
    public final MovieDetailsActivity activity;
    public final int branch;

    public MovieDetailsTask(MovieDetailsActivity movieDetailsActivity, int branch) {
        this.branch = branch;
        activity = movieDetailsActivity;
    }

    @Override
    public final void run() {
        switch (branch) {
            case 0: MovieDetailsActivity.startTrailerPlayback(activity);
                break;
            case 1: MovieDetailsActivity.runHideUi(activity);
                break;
            case 2: MovieDetailsActivity.focusPrimaryActionButton(activity);
                break;
            case 3: MovieDetailsActivity.runScrollContentToEnd(activity);
                break;
            // Branches 4 and 5 split one backdrop fade into a start step and a finish step, so the
            // creator posts them in that order.
            case 4: MovieDetailsActivity.fadeToBackdropStart(activity);
                break;
            case 5: MovieDetailsActivity.fadeToBackdropFinish(activity);
                break;
            case 6: MovieDetailsActivity.hideBackdropShowMute(activity);
                break;
            case 7: MovieDetailsActivity.fadeBackdropOnNearEnd(activity);
                break;
            case 8: MovieDetailsActivity.revealTrailerWebView(activity);
                break;
            // Any branch above 8 or below 0 runs the fade used on stop.
            default: MovieDetailsActivity.fadeBackdropOnStop(activity);
                break;
        }
    }
}
