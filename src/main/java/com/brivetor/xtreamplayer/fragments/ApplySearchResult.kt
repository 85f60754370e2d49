package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/**
 * Internal: applies search results to the UI.
 * Sets channels in adapters, schedules sticky titles, and previews the given channel.
 */
internal fun LiveTvFragment.applySearchResult(
    channels: List<ConsolidatedChannel>,
    preloadedEpg: Map<Int, List<EpgListing>>,
    channel: ConsolidatedChannel
) {
    if (!isAdded) return
    channelNameAdapter.setChannels(channels)
    epgAdapter.setChannelsWithEpg(channels, preloadedEpg)
    scheduleStickyTitlesUpdate()
    // Marks the shown list as search results with no country, rather than a loaded category.
    lastLoadedCategoryId = "Search"
    lastLoadedCountryCode = null

    // The EPG index is started only while a context is available.
    context?.let { ensureEpgIndexAsync(it) }
    playChannelPreview(channel)
    updateHeroCardFromAdapter(channel)
}
