/*
 * Wraps one of eight show details actions as a Runnable, chosen by the branch, so each can be
 * posted or delayed. The actions cover hiding the mute button and UI, focusing the main button,
 * backdrop fades and the trailer reveal. Each takes only the activity.
 */
package com.brivetor.xtreamplayer;

public final class ShowDetailsTask implements Runnable {
    public final ShowDetailsActivity activity;
    public final int branch;

    public ShowDetailsTask(ShowDetailsActivity showDetailsActivity, int branch) {
        this.branch = branch;
        activity = showDetailsActivity;
    }

    @Override
    public final void run() {
        switch (branch) {
            case 0: ShowDetailsActivity.hideMuteButton(activity);
                break;
            case 1: ShowDetailsActivity.hideUi(activity);
                break;
            case 2: ShowDetailsActivity.focusPrimaryActionButton(activity);
                break;
            case 3: ShowDetailsActivity.runFadeToBackdrop(activity);
                break;
            case 4: ShowDetailsActivity.hideBackdropImage(activity);
                break;
            case 5: ShowDetailsActivity.fadeToBackdropOnNearEnd(activity);
                break;
            case 6: ShowDetailsActivity.fadeToBackdropOnStateChange(activity);
                break;
            // Any branch above 6 or below 0 reveals the trailer.
            default: ShowDetailsActivity.revealTrailer(activity);
                break;
        }
    }
}
