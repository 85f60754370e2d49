/*
 * Turns a set of favourite channel names into channel objects. When channel management is enabled,
 * it scans every available category; otherwise, it looks the names up directly.
 */
package com.brivetor.xtreamplayer

internal suspend fun LiveTvActivity.loadFavouriteChannelsFromCategories(favNames: Set<String>): List<com.brivetor.xtreamplayer.utils.ConsolidatedChannel> {
    if (!com.brivetor.xtreamplayer.data.ProfileRepository.isManageChannelsEnabled()) {
        return com.brivetor.xtreamplayer.data.ChannelRepository
            .getRawChannelsByNames(this, favNames)
    }
    val allCategories = com.brivetor.xtreamplayer.data.CanonicalChannelRepository.getAvailableCategories(this)
    val favouriteChannels = mutableListOf<com.brivetor.xtreamplayer.utils.ConsolidatedChannel>()

    for (category in allCategories) {
        val categoryChannels = com.brivetor.xtreamplayer.data.CanonicalChannelRepository.getConsolidatedChannelsByCategory(this, category)
        // A name that appears in several categories is added once per category, so the result can
        // hold repeats.
        val matchingChannels = categoryChannels.filter { it.name in favNames }
        favouriteChannels.addAll(matchingChannels)
    }

    // If no favourite matched in any category, it falls back to the same by-name lookup used when
    // management is off.
    if (favouriteChannels.isNotEmpty()) {
        return favouriteChannels
    }
    return com.brivetor.xtreamplayer.data.ChannelRepository
        .getRawChannelsByNames(this, favNames)
}
