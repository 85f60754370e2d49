/*
 * When run, calls a static CountrySelectionActivity step chosen by action: 0 runs the step-in
 * animation and any other value focuses the action buttons. Both steps receive the activity
 * captured at construction.
 */
package com.brivetor.xtreamplayer;

public final class CountrySelectionRunnable implements Runnable {
    public final CountrySelectionActivity activity;
    public final int action;

    public CountrySelectionRunnable(CountrySelectionActivity countrySelectionActivity, int action) {
        this.activity = countrySelectionActivity;
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                CountrySelectionActivity.runAnimateStepIn(this.activity);
                return;
            default:
                CountrySelectionActivity.runFocusActionButtons(this.activity);
                return;
        }
    }
}
