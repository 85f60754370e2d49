/*
 * Pushes a loaded custom playlist's channels into the name and EPG adapters, records the cache key
 * as the last loaded category, and then picks a channel to show. A pending restore target is
 * matched by stream id, or by name when no id is pending; otherwise the first channel is chosen if
 * nothing is playing. The chosen channel either opens fullscreen once, with the flag cleared, or
 * starts a preview if no player exists. Both run 400 ms later, after rechecking the fragment's
 * state.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/**
 * Common method to apply loaded custom playlist channels to adapters
 */
internal fun LiveTvFragment.applyCustomPlaylistChannels(
    channels: List<ConsolidatedChannel>,
    preloadedEpg: Map<Int, List<EpgListing>>,
    cacheKey: String,
    context: Context
) {
    if (!isAdded) return
    
    // An empty list clears both adapters and returns early, so channels[0] below is never read on
    // an empty list, and the restore fields and last loaded keys stay as they were.
    if (channels.isEmpty()) {
        channelNameAdapter.setChannels(emptyList())
        epgAdapter.setChannels(emptyList())
        return
    }

    channelNameAdapter.setChannels(channels)
    epgAdapter.setChannelsWithEpg(channels, preloadedEpg)
    scheduleStickyTitlesUpdate()
    
    lastLoadedCategoryId = cacheKey
    lastLoadedCountryCode = null
    ensureEpgIndexAsync(context)

    // Check if we need to restore a specific pending channel
    var targetIdx = -1
    val targetStreamId = pendingRestoreStreamId
    // A pending stream id takes precedence: when it is set, the name is never consulted, so an id
    // with no playable match gives -1 even if the name would match.
    if (targetStreamId != null) {
        targetIdx = channels.indexOfFirst { it.isPlayable() && it.primaryStream.streamId == targetStreamId }
    } else {
        val targetName = pendingRestoreChannelName
        if (!targetName.isNullOrBlank()) {
            targetIdx = channels.indexOfFirst { it.name == targetName }
        }
    }

    if (targetIdx >= 0) {
        val targetChannel = channels[targetIdx]
        // The restore fields are cleared only when a match is found, so an unmatched target stays
        // pending for a later load.
        pendingRestoreStreamId = null
        pendingRestoreChannelName = null
        pendingRestoreCategoryId = null
        updateHeroCardFromAdapter(targetChannel)
        currentPlayingChannel = targetChannel
        channelNameAdapter.setPlayingStreamId(targetChannel.primaryStream.streamId)
        epgAdapter.setPlayingStreamId(targetChannel.primaryStream.streamId)
        
        // Restore scroll position and highlight
        epgRecyclerView.post { epgRecyclerView.scrollToPosition(targetIdx) }
        channelNamesRecyclerView.post { channelNamesRecyclerView.scrollToPosition(targetIdx) }
        
        // Auto-launch fullscreen for the restored channel
        if (autoLaunchFullscreen) {
            autoLaunchFullscreen = false
            handler.postDelayed({
                if (isAdded && isFragmentVisible) {
                    openFullscreenPlayer(targetChannel)
                }
            }, 400)
        } else if (player == null) {
            // No player yet — start preview playback
            handler.postDelayed({
                // The player == null recheck stops this preview from replacing one started during
                // the 400 ms delay.
                if (isAdded && isFragmentVisible && player == null) {
                    playChannelPreview(targetChannel)
                    ensurePlayingChannelVisible(false)
                }
            }, 400)
        }
    } else if (currentPlayingChannel == null) {
        // If nothing is playing, select the first channel
        val firstChannel = channels[0]
        // Unlike the restore branch, this does not set currentPlayingChannel or the adapters'
        // playing stream id, and it does not scroll.
        updateHeroCardFromAdapter(firstChannel)
        
        // Auto-launch fullscreen for the first channel
        if (autoLaunchFullscreen) {
            autoLaunchFullscreen = false
            handler.postDelayed({
                if (isAdded && isFragmentVisible) {
                    openFullscreenPlayer(firstChannel)
                }
            }, 400)
        } else if (player == null) {
            // No player yet — start preview playback
            handler.postDelayed({
                if (isAdded && isFragmentVisible && player == null) {
                    playChannelPreview(firstChannel)
                }
            }, 400)
        }
    }
}
