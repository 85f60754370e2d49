/*
 * Relays every fragment back-stack change to onFragmentBackStackChanged on the activity given at
 * construction, with no routing and no state of its own.
 */
package com.brivetor.xtreamplayer;

public final class MainContainerFragmentListener implements androidx.fragment.app.FragmentManager.OnBackStackChangedListener {
    public final com.brivetor.xtreamplayer.MainContainerActivity activity;

    public MainContainerFragmentListener(com.brivetor.xtreamplayer.MainContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        activity.onFragmentBackStackChanged();
    }
}
