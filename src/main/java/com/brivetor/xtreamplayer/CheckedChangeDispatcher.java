package com.brivetor.xtreamplayer;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Passes the bound SharedPreferences and the new checked state on. Kind 0 reaches
 * buildAccountPanel$lambda$11, and every other kind reaches buildAccountPanel$lambda$12.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final SharedPreferences preferences;

    public CheckedChangeDispatcher(SharedPreferences sharedPreferences, int kind) {
        this.kind = kind;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                SettingsActivity.buildAccountPanel$lambda$11(this.preferences, compoundButton, isChecked);
                break;
            default:
                SettingsActivity.buildAccountPanel$lambda$12(this.preferences, compoundButton, isChecked);
                break;
        }
    }
}
