/*
 * Passes each key event on the view it is set on to the static
 * MainContainerActivity.onContainerKey, returning its result as whether the event was consumed.
 */
package com.brivetor.xtreamplayer;

public final class MainContainerKeyListener implements android.view.View.OnKeyListener {
    public MainContainerKeyListener() {
    }

    @Override
    public final boolean onKey(android.view.View view, int keyCode, android.view.KeyEvent event) {
        return com.brivetor.xtreamplayer.MainContainerActivity.onContainerKey(view, keyCode, event);
    }
}
