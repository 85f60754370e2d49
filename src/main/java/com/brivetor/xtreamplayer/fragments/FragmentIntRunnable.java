/*
 * Runnable that applies one int position to a fragment, chosen by caseIndex. Indexes 0 to 12 act
 * on a LiveTvFragment: they focus the current programme in a row or scroll its EPG, channel-name,
 * category or channel lists. Any other index focuses a genre row in a StreamingPlatformFragment.
 * Several indexes repeat the same call, so one action can be reached through more than one index.
 */
package com.brivetor.xtreamplayer.fragments;

import androidx.fragment.app.Fragment;

public final class FragmentIntRunnable implements Runnable {
    public final Fragment fragment;
    public final int position;
    public final int caseIndex;

    public FragmentIntRunnable(Fragment fragment, int position, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                ((LiveTvFragment) fragment).focusCurrentProgramInRow(position);
                break;
            // Indexes 1 and 3 scroll the EPG grid, and 2 and 4 scroll the channel-name column.
            // RecyclerView.scrollToPosition jumps without animation and only brings the position
            // into view; it does not give it focus.
            case 1:
                ((LiveTvFragment) fragment).getEpgRecyclerView().scrollToPosition(position);
                break;
            case 2:
                ((LiveTvFragment) fragment).getChannelNamesRecyclerView().scrollToPosition(position);
                break;
            case 3:
                ((LiveTvFragment) fragment).getEpgRecyclerView().scrollToPosition(position);
                break;
            case 4:
                ((LiveTvFragment) fragment).getChannelNamesRecyclerView().scrollToPosition(position);
                break;
            // Indexes 5, 8, 11 and 12 scroll the categories list directly, while 6, 7, 9 and 10 go
            // through the fragment's scrollChannelsTo.
            case 5:
                ((LiveTvFragment) fragment).getCategoriesRecyclerView().scrollToPosition(position);
                break;
            case 6:
                ((LiveTvFragment) fragment).scrollChannelsTo(position);
                break;
            case 7:
                ((LiveTvFragment) fragment).scrollChannelsTo(position);
                break;
            case 8:
                ((LiveTvFragment) fragment).getCategoriesRecyclerView().scrollToPosition(position);
                break;
            case 9:
                ((LiveTvFragment) fragment).scrollChannelsTo(position);
                break;
            case 10:
                ((LiveTvFragment) fragment).scrollChannelsTo(position);
                break;
            case 11:
                ((LiveTvFragment) fragment).getCategoriesRecyclerView().scrollToPosition(position);
                break;
            case 12:
                ((LiveTvFragment) fragment).getCategoriesRecyclerView().scrollToPosition(position);
                break;
            default:
                StreamingPlatformFragment.focusGenreRow((StreamingPlatformFragment) fragment, position);
                break;
        }
    }
}
