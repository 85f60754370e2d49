/*
 * Key listener that either defers to the PlatformGenreAdapter card handler (kind 0) or turns a
 * confirm key into a click.
 */
package com.brivetor.xtreamplayer.adapters;

import android.view.KeyEvent;
import android.view.View;


public final class KeyListenerDispatcher implements View.OnKeyListener {
    public final int kind;

    public KeyListenerDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 0:
                return PlatformGenreAdapter.onCardKeyPressed(view, keyCode, event);
            default:
                // Only the release of DPAD center or Enter clicks, and it returns performClick's
                // result. The press, and every other key, returns false and is not consumed.
                return (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP && view.performClick();
        }
    }
}
