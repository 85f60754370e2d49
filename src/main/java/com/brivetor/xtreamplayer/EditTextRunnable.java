/*
 * Runs one of two deferred actions on a stored EditText: index 0 calls
 * FullscreenPlayerActivity.openUsernameInput, and every other index calls
 * ProfileSelectionActivity.focusLocationEditText.
 */
package com.brivetor.xtreamplayer;

import android.widget.EditText;

public final class EditTextRunnable implements Runnable {
    public final int routeIndex;
    public final EditText editText;

    public EditTextRunnable(EditText editText, int routeIndex) {
        this.routeIndex = routeIndex;
        this.editText = editText;
    }

    @Override
    public final void run() {
        // The default covers all non-zero values, so a mistyped index goes to the profile screen
        // handler instead of failing.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.FullscreenPlayerActivity.openUsernameInput(editText);
                return;
            default:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.focusLocationEditText(editText);
                return;
        }
    }
}
