/*
 * Listens for a CompoundButton's checked state and forwards the SharedPreferences captured at
 * construction, the button and the new state to one of two static SettingsActivity handlers.
 */
package com.brivetor.xtreamplayer;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Passes the bound SharedPreferences and the new checked state on. Kind 0 reaches
 * onTraktScrobbleToggled, and every other kind reaches onTraktWatchlistToggled.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    /**
     * Held for the listener's whole lifetime. This same instance is handed to whichever handler
     * the kind selects, and the listener does no reading or writing of its own.
     */
    public final SharedPreferences preferences;

    /**
     * The argument order is preferences, then kind, the reverse of the field declaration order.
     */
    public CheckedChangeDispatcher(SharedPreferences sharedPreferences, int kind) {
        this.kind = kind;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                SettingsActivity.onTraktScrobbleToggled(this.preferences, compoundButton, isChecked);
                break;
            default:
                SettingsActivity.onTraktWatchlistToggled(this.preferences, compoundButton, isChecked);
                break;
        }
    }
}
