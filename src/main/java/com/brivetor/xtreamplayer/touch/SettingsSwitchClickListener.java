/*
 * Click listener for eight settings rows that each hold a SwitchCompat. The selector picks the row
 * handler, which receives the switch and the clicked row view.
 */
package com.brivetor.xtreamplayer.touch;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public final class SettingsSwitchClickListener implements View.OnClickListener {
    public final int selector;
    public final SwitchCompat compat;

    public SettingsSwitchClickListener(SwitchCompat compat, int selector) {
        this.selector = selector;
        this.compat = compat;
    }

    @Override
    public final void onClick(View view) {
        // 0 to 6 are matched explicitly, and every other value reaches the eighth handler.
        switch (this.selector) {
            case 0:
                TouchSettingsActivity.onFirstSwitchRowClicked(this.compat, view);
                break;
            case 1:
                TouchSettingsActivity.onSecondSwitchRowClicked(this.compat, view);
                break;
            case 2:
                TouchSettingsActivity.onThirdSwitchRowClicked(this.compat, view);
                break;
            case 3:
                TouchSettingsActivity.onFourthSwitchRowClicked(this.compat, view);
                break;
            case 4:
                TouchSettingsActivity.onFifthSwitchRowClicked(this.compat, view);
                break;
            case 5:
                TouchSettingsActivity.onSixthSwitchRowClicked(this.compat, view);
                break;
            case 6:
                TouchSettingsActivity.onSeventhSwitchRowClicked(this.compat, view);
                break;
            default:
                TouchSettingsActivity.onEighthSwitchRowClicked(this.compat, view);
                break;
        }
    }
}
