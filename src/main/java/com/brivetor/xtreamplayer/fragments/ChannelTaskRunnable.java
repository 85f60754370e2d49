package com.brivetor.xtreamplayer.fragments;

import com.brivetor.xtreamplayer.utils.ConsolidatedChannel;

/**
 * Runnable that passes one fragment and one channel to a handler chosen by caseIndex. Many posted
 * channel actions can share this one class that way.
 */
public final class ChannelTaskRunnable implements Runnable {
    public final LiveTvFragment fragment;
    public final ConsolidatedChannel channel;
    public final int caseIndex;

    /**
     * The fragment and channel go unchanged to whichever handler runs. Nothing here checks them
     * for null.
     */
    public ChannelTaskRunnable(LiveTvFragment fragment, ConsolidatedChannel channel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public final void run() {
        // caseIndex is fixed at construction. Values 0 to 19 select a named handler. Any other
        // value, including negatives and 20 or more, runs restoreCachedState3.
        switch (caseIndex) {
            case 0:
                LiveTvFragment$loadChannelsForCategory$3$2.openFullscreenWhenAdded(fragment, channel);
                break;
            case 1:
                LiveTvFragment$loadChannelsForCategory$3$2.openFullscreenOnSelect(fragment, channel);
                break;
            case 2:
                LiveTvFragment$loadChannelsForCategory$3$2.openFullscreenIfVisible(fragment, channel);
                break;
            case 3:
                LiveTvFragment$loadChannelsForCategory$3$2.previewAndRevealChannel(fragment, channel);
                break;
            case 4:
                LiveTvFragment$loadChannelsForCategory$3$2.previewIfNothingPlaying(fragment, channel);
                break;
            case 5:
                LiveTvFragment$loadCustomPlaylistChannelsForCatId$3$1.openFullscreenPlayerOnVisible(fragment, channel);
                break;
            case 6:
                LiveTvFragment$loadCustomPlaylistChannelsForCatId$3$1.playPreviewAndEnsureVisible(fragment, channel);
                break;
            case 7:
                LiveTvFragment$loadCustomPlaylistChannelsForCatId$3$1.openFullscreenPlayerIfVisible(fragment, channel);
                break;
            case 8:
                LiveTvFragment$loadCustomPlaylistChannelsForCatId$3$1.playPreviewIfIdle(fragment, channel);
                break;
            case 9:
                LiveTvFragment$loadFavouriteChannels$2$3.playPreviewAndEnsureVisible(fragment, channel);
                break;
            case 10:
                LiveTvFragment$loadFavouriteChannels$2$3.playPreviewIfNothingPlaying(fragment, channel);
                break;
            case 11:
                LiveTvFragment$loadPpvChannels$2$1.previewChannel(fragment, channel);
                break;
            case 12:
                LiveTvFragment$loadPpvChannels$2$1.previewChannelIfIdle(fragment, channel);
                break;
            case 13:
                LiveTvFragment$loadRawChannelsForCategory$3$1.openFullscreenIfVisible(fragment, channel);
                break;
            case 14:
                LiveTvFragment$loadRawChannelsForCategory$3$1.playPreviewAndEnsureVisible(fragment, channel);
                break;
            case 15:
                LiveTvFragment$loadRawChannelsForCategory$3$1.openFullscreenOnVisible(fragment, channel);
                break;
            case 16:
                LiveTvFragment$loadRawChannelsForCategory$3$1.playPreviewIfIdle(fragment, channel);
                break;
            case 17:
                LiveTvFragment.restoreChannelSelection(fragment, channel);
                break;
            case 18:
                LiveTvFragment.onHandedOffFullscreenChannel(fragment, channel);
                break;
            case 19:
                LiveTvFragment.restoreChannelPlayback(fragment, channel);
                break;
            // This branch catches every index outside 0 to 19. A new case added above takes its
            // number away from this fallback.
            default:
                LiveTvFragment.restoreCachedState3(fragment, channel);
                break;
        }
    }
}
