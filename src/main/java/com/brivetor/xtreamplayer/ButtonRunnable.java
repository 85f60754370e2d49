/*
 * Runs one of three ProfileSelectionActivity focus actions on a stored Button, chosen by the route
 * index. Indices 0 and 1 each have a case, and every other value calls focusPage, so a new action
 * needs its own case above the default.
 */
package com.brivetor.xtreamplayer;

import android.widget.Button;

public final class ButtonRunnable implements Runnable {
    public final int routeIndex;
    public final Button button;

    public ButtonRunnable(Button button, int routeIndex) {
        this.routeIndex = routeIndex;
        this.button = button;
    }

    @Override
    public final void run() {
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.focusWizardPageButton(button);
                return;
            case 1:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.focusWizardPageNext(button);
                return;
            default:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.focusPage(button);
                return;
        }
    }
}
