package com.brivetor.xtreamplayer.fragments

import android.content.Context
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.EpgRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Load channels from a custom playlist category with EPG support
 */
internal suspend fun LiveTvFragment.loadCustomPlaylistChannelsForCatId(context: Context, catDbId: Int, cacheKey: String) {
    // There is no catch here, so a repository exception reaches the caller rather than becoming an
    // empty list.
    val channels = ChannelRepository.getCustomPlaylistChannelsForCategory(context, catDbId)

    // Load EPG only for channels not already cached (incremental loading); cache is fresh for 30 minutes
    val cacheFresh = LiveTvFragment.epgIndex.isNotEmpty() && 
        System.currentTimeMillis() - LiveTvFragment.epgIndexLoadedAt < 1_800_000L

    val allEpgIds = buildEpgIdListForChannels(channels)
    val epgIdsToLoad = if (cacheFresh) {
        allEpgIds.filter { id -> !LiveTvFragment.epgIndex.containsKey(id) }
    } else {
        allEpgIds
    }

    if (epgIdsToLoad.isNotEmpty()) {
        val loaded = EpgRepository.loadEpgForChannels(context, epgIdsToLoad)
        if (loaded.isNotEmpty()) {
            // Merge new entries into the main index
            LiveTvFragment.epgIndex = if (!cacheFresh) loaded else LiveTvFragment.epgIndex + loaded
            // A stale index is replaced, so restamping leaves no older entry counted as fresh. An
            // empty load leaves the timestamp unchanged.
            LiveTvFragment.epgIndexLoadedAt = System.currentTimeMillis()
        }
    }

    // Switch to Main only for the adapter swap
    val preloaded = buildPreloadedEpgFromIndex(channels)

    // Only the apply step runs on Main.
    withContext(Dispatchers.Main) {
        applyCustomPlaylistChannels(channels, preloaded, cacheKey, context)
    }
}
