/*
 * Routes a click to one of eighteen switch-toggle handlers, each given the stored Switch and the
 * clicked view. The route index selects both screen and setting: 0 and 1 belong to
 * AppStartBehaviourActivity, 2 to 5 to LiveTvSettingsActivity, and 6 onward to SettingsActivity.
 * Launcher mode and launch into live TV each appear twice, at 0 and 1 on the start-behaviour
 * screen and at 10 and 11 in settings, with the start-behaviour pair in reverse order.
 */
package com.brivetor.xtreamplayer;

import android.widget.Switch;

public final class SwitchClickListener implements android.view.View.OnClickListener {
    public final int routeIndex;
    public final Switch switchView;

    /**
     * The Switch comes first and the index second. The Switch is passed to every handler, while
     * the view argument is whatever was clicked.
     */
    public SwitchClickListener(Switch switchView, int routeIndex) {
        this.routeIndex = routeIndex;
        this.switchView = switchView;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Index 17 and any value above 16 or below 0 call toggleShowAllVersionsSwitch, so a new
        // setting needs a new case rather than relying on the default.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.AppStartBehaviourActivity.toggleLauncherModeRow(switchView, view);
                return;
            case 1:
                com.brivetor.xtreamplayer.AppStartBehaviourActivity.toggleLaunchLiveTvRow(switchView, view);
                return;
            case 2:
                com.brivetor.xtreamplayer.LiveTvSettingsActivity.toggleFirstOptionSwitch(switchView, view);
                return;
            case 3:
                com.brivetor.xtreamplayer.LiveTvSettingsActivity.toggleSecondOptionSwitch(switchView, view);
                return;
            case 4:
                com.brivetor.xtreamplayer.LiveTvSettingsActivity.toggleThirdOptionSwitch(switchView, view);
                return;
            case 5:
                com.brivetor.xtreamplayer.LiveTvSettingsActivity.toggleFourthOptionSwitch(switchView, view);
                return;
            case 6:
                com.brivetor.xtreamplayer.SettingsActivity.toggleManageChannelsSwitch(switchView, view);
                return;
            case 7:
                com.brivetor.xtreamplayer.SettingsActivity.toggleCustomPlaylistSwitch(switchView, view);
                return;
            case 8:
                com.brivetor.xtreamplayer.SettingsActivity.toggleLogoColourSwitch(switchView, view);
                return;
            case 9:
                com.brivetor.xtreamplayer.SettingsActivity.toggleTimeFormatSwitch(switchView, view);
                return;
            case 10:
                com.brivetor.xtreamplayer.SettingsActivity.toggleLaunchIntoLiveTvSwitch(switchView, view);
                return;
            case 11:
                com.brivetor.xtreamplayer.SettingsActivity.toggleLauncherModeSwitch(switchView, view);
                return;
            case 12:
                com.brivetor.xtreamplayer.SettingsActivity.toggleScrobbleSwitch(switchView, view);
                return;
            case 13:
                com.brivetor.xtreamplayer.SettingsActivity.toggleTraktWatchlistSwitch(switchView, view);
                return;
            case 14:
                com.brivetor.xtreamplayer.SettingsActivity.toggleAdultSwitch(switchView, view);
                return;
            case 15:
                com.brivetor.xtreamplayer.SettingsActivity.toggleExplicitSwitch(switchView, view);
                return;
            case 16:
                com.brivetor.xtreamplayer.SettingsActivity.toggleEroticSwitch(switchView, view);
                return;
            default:
                com.brivetor.xtreamplayer.SettingsActivity.toggleShowAllVersionsSwitch(switchView, view);
                return;
        }
    }
}
