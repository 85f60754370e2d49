/*
 * Moves focus to a stored Spinner through ProfileSelectionActivity: actions 0 and 1 both call
 * focusSpinner, and any other value calls requestSpinnerFocus.
 */
package com.brivetor.xtreamplayer;

import android.widget.Spinner;

public final class SpinnerRunnable implements Runnable {
    public final int action;
    public final Spinner spinner;

    public SpinnerRunnable(Spinner spinner, int action) {
        this.action = action;
        this.spinner = spinner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            // Codes 0 and 1 share a handler, so either one gives the same result.
            case 0:
                ProfileSelectionActivity.focusSpinner(this.spinner);
                return;
            case 1:
                ProfileSelectionActivity.focusSpinner(this.spinner);
                return;
            default:
                ProfileSelectionActivity.requestSpinnerFocus(this.spinner);
                return;
        }
    }
}
