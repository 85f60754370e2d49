/*
 * Shows a loaded Pay Per View list in both adapters and records it as the last loaded category. It
 * then either restores a pending channel or previews the first channel. Previews are posted with a
 * delay, and the helpers recheck that the fragment is still added and visible when they run.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

private fun previewChannel(fragment: LiveTvFragment, channel: ConsolidatedChannel) {
    if (!fragment.isAdded || !fragment.isFragmentVisible) return
    fragment.playChannelPreview(channel)
    fragment.ensurePlayingChannelVisible(false)
}

/**
 * Also skips when a channel started playing during the delay, so that channel is not replaced.
 */
private fun previewChannelIfIdle(fragment: LiveTvFragment, channel: ConsolidatedChannel) {
    if (!fragment.isAdded || !fragment.isFragmentVisible || fragment.currentPlayingChannel != null) return
    fragment.playChannelPreview(channel)
}

internal fun previewPpvChannels(
    fragment: LiveTvFragment,
    consolidatedChannels: List<ConsolidatedChannel>,
    preloadedEpg: Map<Int, List<EpgListing>>,
    context: Context
) {
    if (!fragment.isAdded) return
    fragment.channelNameAdapter?.setChannels(consolidatedChannels)
    fragment.epgAdapter?.setChannelsWithEpg(consolidatedChannels, preloadedEpg)
    fragment.scheduleStickyTitlesUpdate()
    fragment.lastLoadedCategoryId = "Pay Per View"
    fragment.lastLoadedCountryCode = "PPV"
    fragment.ensureEpgIndexAsync(context)

    val restoreStreamId = fragment.pendingRestoreStreamId
    val restoreChannelName = fragment.pendingRestoreChannelName
    // The stream id takes precedence; if it is set but absent from the list, the result is -1 even
    // when the name would match, because the name is never tried.
    val restoreIndex = when {
        restoreStreamId != null -> consolidatedChannels.indexOfFirst { it.primaryStream.streamId == restoreStreamId }
        !restoreChannelName.isNullOrBlank() -> consolidatedChannels.indexOfFirst { it.name == restoreChannelName }
        else -> -1
    }

    // A match clears all three pending restore fields; with no match they are kept.
    if (restoreIndex >= 0) {
        val restoredChannel = consolidatedChannels[restoreIndex]
        fragment.pendingRestoreStreamId = null
        fragment.pendingRestoreChannelName = null
        fragment.pendingRestoreCategoryId = null
        fragment.epgRecyclerView?.scrollToPosition(restoreIndex)
        fragment.channelNamesRecyclerView?.scrollToPosition(restoreIndex)
        fragment.updateHeroCardFromAdapter(restoredChannel)
        fragment.currentPlayingChannel = restoredChannel
        fragment.channelNameAdapter?.setPlayingStreamId(restoredChannel.primaryStream.streamId)
        fragment.epgAdapter?.setPlayingStreamId(restoredChannel.primaryStream.streamId)
        // The restored channel is marked playing above, but it is previewed only when no player
        // exists yet.
        if (fragment.isFragmentVisible && !fragment.isHidden && fragment.player == null) {
            fragment.handler.postDelayed({ previewChannel(fragment, restoredChannel) }, 350)
        }
        return
    }

    // Without a restore, the first channel fills the hero card only when nothing is playing; an
    // empty list leaves everything as it is.
    if (fragment.currentPlayingChannel == null && consolidatedChannels.isNotEmpty()) {
        val firstChannel = consolidatedChannels.first()
        fragment.updateHeroCardFromAdapter(firstChannel)
        if (fragment.isFragmentVisible && !fragment.isHidden) {
            fragment.handler.postDelayed({ previewChannelIfIdle(fragment, firstChannel) }, 400)
        }
    }
}
