/*
 * Routes checked-state changes from seven settings switches to separate TouchSettingsActivity
 * handlers. Each handler receives the activity, the button and the new state.
 */
package com.brivetor.xtreamplayer.touch;

import android.widget.CompoundButton;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int selector;
    public final TouchSettingsActivity activity;

    public SettingsCheckedListener(TouchSettingsActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // 0 to 5 map to the first through sixth handlers, and every other value reaches the
        // seventh. Each switch therefore needs its own selector from 0 to 6.
        switch (this.selector) {
            case 0:
                TouchSettingsActivity.onFirstToggleChanged(this.activity, compoundButton, isChecked);
                break;
            case 1:
                TouchSettingsActivity.onSecondToggleChanged(this.activity, compoundButton, isChecked);
                break;
            case 2:
                TouchSettingsActivity.onThirdToggleChanged(this.activity, compoundButton, isChecked);
                break;
            case 3:
                TouchSettingsActivity.onFourthToggleChanged(this.activity, compoundButton, isChecked);
                break;
            case 4:
                TouchSettingsActivity.onFifthToggleChanged(this.activity, compoundButton, isChecked);
                break;
            case 5:
                TouchSettingsActivity.onSixthToggleChanged(this.activity, compoundButton, isChecked);
                break;
            default:
                TouchSettingsActivity.onSeventhToggleChanged(this.activity, compoundButton, isChecked);
                break;
        }
    }
}
