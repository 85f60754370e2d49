/*
 * Routes a click to one of LiveTvFragment's handlers, chosen by the index fixed at construction,
 * so one listener class serves several buttons. LiveTvFragment wires index 0 to its chat button, 1
 * to watch history, 2 to setup retry and 3 to setup location.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.View;

/**
 * Click listener on a LiveTvFragment. 0 to 3 pick a specific handler. All other caseIndex values,
 * including negatives, fall through to onLauncherBottomBarClick.
 */
public final class LiveTvButtonClickListener implements View.OnClickListener {
    public final LiveTvFragment fragment;
    public final int caseIndex;

    public LiveTvButtonClickListener(LiveTvFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                // Chat opens only when a channel is current; with none, the click does nothing.
                if (fragment.getCurrentChannel() != null) fragment.showChatOverlay(fragment.getCurrentChannel());
                break;
            case 1:
                LiveTvFragment.onWatchHistoryClick(fragment, view);
                break;
            case 2:
                LiveTvFragment.invokeSetupUI(fragment, view);
                break;
            case 3:
                LiveTvFragment.handleSetupClick(fragment, view);
                break;
            default:
                LiveTvFragment.onLauncherBottomBarClick(fragment, view);
                break;
        }
    }
}
