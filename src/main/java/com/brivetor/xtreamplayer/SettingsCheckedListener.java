/*
 * Gives every toggle on the settings screen one listener class. The stored mode decides which
 * static toggle handler receives the activity, the button and its new checked state. The handlers
 * cover preview player, custom playlist, logo display and colour, time format, launch behaviour,
 * content filters and showing all versions.
 */
package com.brivetor.xtreamplayer;

import android.widget.CompoundButton;

/**
 * Checked-change listener that forwards to a {@link SettingsActivity} toggle handler selected by {@code mode}.
 */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Values 0 to 9 each name one toggle handler. 10 and any other value reach
     * onShowAllVersionsToggled.
     */
    public final int mode;
    public final SettingsActivity activity;

    public SettingsCheckedListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checked state is forwarded as is. This class stores nothing, so any persisting of
        // the setting is up to each handler.
        switch (mode) {
            case 0:
                SettingsActivity.onPreviewPlayerToggled(activity, buttonView, isChecked);
                break;
            case 1:
                SettingsActivity.onCustomPlaylistToggled(activity, buttonView, isChecked);
                break;
            case 2:
                SettingsActivity.onShowLogosToggled(activity, buttonView, isChecked);
                break;
            case 3:
                SettingsActivity.onLogoColourToggled(activity, buttonView, isChecked);
                break;
            case 4:
                SettingsActivity.onTimeFormatToggled(activity, buttonView, isChecked);
                break;
            case 5:
                SettingsActivity.onLaunchIntoLiveTvToggled(activity, buttonView, isChecked);
                break;
            case 6:
                SettingsActivity.onLauncherModeToggled(activity, buttonView, isChecked);
                break;
            case 7:
                SettingsActivity.onAdultToggled(activity, buttonView, isChecked);
                break;
            case 8:
                SettingsActivity.onExplicitToggled(activity, buttonView, isChecked);
                break;
            case 9:
                SettingsActivity.onEroticToggled(activity, buttonView, isChecked);
                break;
            // Reached for 10 and for any unlisted value, so a mistyped mode toggles the
            // show-all-versions setting.
            default:
                SettingsActivity.onShowAllVersionsToggled(activity, buttonView, isChecked);
                break;
        }
    }
}
