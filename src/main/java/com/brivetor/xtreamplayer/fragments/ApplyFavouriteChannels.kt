/*
 * Fills both channel adapters with the favourites and their preloaded EPG, tags the loaded
 * category and country as favourites, and starts the EPG index build. Restore matching prefers the
 * pending stream id and falls back to the pending channel name. A match clears all three pending
 * fields and syncs scroll position, hero card and playing highlight in both lists. Delayed
 * previews recheck that the fragment is attached and visible before playing.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/** Shows the favourite channels, then restores the pending channel or previews the first one. */
internal fun LiveTvFragment.applyFavouriteChannels(
    deduped: List<ConsolidatedChannel>,
    preloadedEpg: Map<Int, List<EpgListing>>,
    context: Context
) {
    if (!isAdded) return

    channelNameAdapter.setChannels(deduped)
    epgAdapter.setChannelsWithEpg(deduped, preloadedEpg)

    scheduleStickyTitlesUpdate()
    lastLoadedCategoryId = "Favourites"
    lastLoadedCountryCode = "FAVOURITES"
    ensureEpgIndexAsync(context)

    val restoreSid = pendingRestoreStreamId
    // For example, a pending id matching the third entry gives index 2, while no id and a blank
    // name give -1.
    val restoreIndex = if (restoreSid != null) {
        deduped.indexOfFirst { it.primaryStream?.streamId == restoreSid }
    } else {
        val name = pendingRestoreChannelName
        if (!name.isNullOrBlank()) deduped.indexOfFirst { it.name == name } else -1
    }

    if (restoreIndex >= 0) {
        val resumeChannel = deduped[restoreIndex]
        pendingRestoreStreamId = null
        pendingRestoreChannelName = null
        pendingRestoreCategoryId = null
        epgRecyclerView.scrollToPosition(restoreIndex)
        channelNamesRecyclerView.scrollToPosition(restoreIndex)
        updateHeroCardFromAdapter(resumeChannel)
        currentPlayingChannel = resumeChannel
        channelNameAdapter.setPlayingStreamId(resumeChannel.primaryStream?.streamId)
        epgAdapter.setPlayingStreamId(resumeChannel.primaryStream?.streamId)
        // The resume preview is posted only when no player exists yet.
        if (isFragmentVisible && !isHidden && player == null) {
            handler.postDelayed({ playPreviewAndEnsureVisible(resumeChannel) }, 350)
        }
    } else if (currentPlayingChannel == null && deduped.isNotEmpty()) {
        val firstChannel = deduped.first()
        updateHeroCardFromAdapter(firstChannel)
        if (isFragmentVisible && !isHidden) {
            handler.postDelayed({ playPreviewIfNothingPlaying(firstChannel) }, 400)
        }
    }
}

/**
 * Rechecking the playing channel after the 400 ms delay keeps a channel chosen in the meantime
 * from being replaced.
 */
private fun LiveTvFragment.playPreviewIfNothingPlaying(channel: ConsolidatedChannel) {
    if (!isAdded) return
    if (isFragmentVisible && currentPlayingChannel == null) playChannelPreview(channel)
}

private fun LiveTvFragment.playPreviewAndEnsureVisible(channel: ConsolidatedChannel) {
    if (!isAdded) return
    if (isFragmentVisible) {
        playChannelPreview(channel)
        ensurePlayingChannelVisible(false)
    }
}
