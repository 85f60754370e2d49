/*
 * Forwards a compound button's checked-state change to one of two AppStartBehaviourActivity
 * handlers, passing the activity, the button and the new checked value.
 */
package com.brivetor.xtreamplayer;

public final class AppStartBehaviourCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final int routeIndex;
    public final com.brivetor.xtreamplayer.AppStartBehaviourActivity activity;

    public AppStartBehaviourCheckListener(com.brivetor.xtreamplayer.AppStartBehaviourActivity activity, int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
        // Only index 0 selects onLaunchLiveTvChecked; every other index, not just 1, goes to
        // onLauncherModeChecked.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.AppStartBehaviourActivity.onLaunchLiveTvChecked(activity, button, checked);
                return;
            default:
                com.brivetor.xtreamplayer.AppStartBehaviourActivity.onLauncherModeChecked(activity, button, checked);
                return;
        }
    }
}
