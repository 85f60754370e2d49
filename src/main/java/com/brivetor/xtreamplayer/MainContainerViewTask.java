/*
 * Wraps one of two static main container actions on a single view as a Runnable, so the action can
 * be posted and run later with only the view captured.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class MainContainerViewTask implements Runnable {
    public final View view;
    public final int branch;

    public MainContainerViewTask(View view, int branch) {
        this.branch = branch;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (branch) {
            case 0: MainContainerActivity.runViewActionFirst(view);
                break;
            // Every branch except 0 runs the second action.
            default: MainContainerActivity.runViewActionSecond(view);
                break;
        }
    }
}
