/*
 * Wraps one of three static main container steps as a Runnable, chosen by the branch. The same
 * class can then be posted to a handler or view queue for each step.
 */
package com.brivetor.xtreamplayer;

public final class MainContainerTask implements Runnable {
    public final MainContainerActivity activity;
    public final int branch;

    public MainContainerTask(MainContainerActivity mainContainerActivity, int branch) {
        this.branch = branch;
        activity = mainContainerActivity;
    }

    @Override
    public final void run() {
        switch (branch) {
            case 0: MainContainerActivity.runPrimaryStep(activity);
                break;
            case 1: MainContainerActivity.runSecondaryStep(activity);
                break;
            // Any branch other than 0 or 1 runs the third step.
            default: MainContainerActivity.runTertiaryStep(activity);
                break;
        }
    }
}
