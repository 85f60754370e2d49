package com.brivetor.xtreamplayer.fragments;

import androidx.fragment.app.Fragment;

/**
 * Runnable that pairs a fragment with an int position. caseIndex picks which handler receives
 * them.
 */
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
        // Cases 0 to 12 cast the fragment to LiveTvFragment, and the default casts it to
        // StreamingPlatformFragment. If the fragment does not match its index, run throws
        // ClassCastException.
        switch (caseIndex) {
            case 0:
                LiveTvFragment$loadChannelsForCategory$3$2.focusProgramRow((LiveTvFragment) fragment, position);
                break;
            case 1:
                LiveTvFragment$loadCustomPlaylistChannelsForCatId$3$1.scrollEpgToPosition((LiveTvFragment) fragment, position);
                break;
            case 2:
                LiveTvFragment$loadCustomPlaylistChannelsForCatId$3$1.scrollChannelNamesToPosition((LiveTvFragment) fragment, position);
                break;
            case 3:
                LiveTvFragment$loadRawChannelsForCategory$3$1.scrollEpgTo((LiveTvFragment) fragment, position);
                break;
            case 4:
                LiveTvFragment$loadRawChannelsForCategory$3$1.scrollChannelNamesTo((LiveTvFragment) fragment, position);
                break;
            case 5:
                LiveTvFragment$loadRawChannelsForCategory$3$1.scrollCategoriesTo((LiveTvFragment) fragment, position);
                break;
            case 6:
                LiveTvFragment.scrollToPlayingChannel((LiveTvFragment) fragment, position);
                break;
            case 7:
                LiveTvFragment.scrollChannelListTo((LiveTvFragment) fragment, position);
                break;
            case 8:
                LiveTvFragment.onSetupIndexSelected((LiveTvFragment) fragment, position);
                break;
            case 9:
                LiveTvFragment.restoreScrollPosition((LiveTvFragment) fragment, position);
                break;
            case 10:
                LiveTvFragment.restoreCachedState4((LiveTvFragment) fragment, position);
                break;
            case 11:
                LiveTvFragment.restoreCachedState2((LiveTvFragment) fragment, position);
                break;
            case 12:
                LiveTvFragment.onSectionPageSelected((LiveTvFragment) fragment, position);
                break;
            // Every index outside 0 to 12 lands here, not just 13.
            default:
                StreamingPlatformFragment$setupViews$4.focusGenreRow((StreamingPlatformFragment) fragment, position);
                break;
        }
    }
}
