/*
 * Routes key events from the settings screen rows and panels to one of five static handlers, and
 * returns that handler's result.
 */
package com.brivetor.xtreamplayer;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener that forwards to a {@link SettingsActivity} handler selected by {@code mode}.
 */
public final class SettingsKeyListener implements View.OnKeyListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsKeyListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The handler's boolean is returned unchanged. Android treats true as the key being
        // consumed, so a handler that returns false lets the key go on to default handling. Mode 4
        // and any other value go to the sidebar handler.
        switch (mode) {
            case 0:
                return SettingsActivity.onToggleRowKey(activity, v, keyCode, event);
            case 1:
                return SettingsActivity.onOptionRowKey(activity, v, keyCode, event);
            case 2:
                return SettingsActivity.onVodLanguageKey(activity, v, keyCode, event);
            case 3:
                return SettingsActivity.onPanelKey(activity, v, keyCode, event);
            default:
                return SettingsActivity.onSidebarKey(activity, v, keyCode, event);
        }
    }
}
