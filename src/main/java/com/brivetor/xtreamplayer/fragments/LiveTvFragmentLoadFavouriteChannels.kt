/*
 * Turns the saved favourite channel names into channels, taking each from the raw channel table
 * first and from the canonical master table only for names not found there. The result is ordered
 * by the saved favourite order, its preloaded EPG is built off the main thread, and both are
 * handed to the fragment on the main thread.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.FavouriteRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadFavouriteChannels(context: Context, fragment: LiveTvFragment) {
    val favouriteNames = FavouriteRepository.getOrderedFavouriteNames(context)
    val favouriteNameSet = favouriteNames.toSet()
    // With no favourites, the lists are reset on the main thread and no database query is made.
    if (favouriteNameSet.isEmpty()) {
        withContext(Dispatchers.Main) { fragment.resetChannelLists() }
        return
    }

    val freshChannels = ChannelRepository.getRawChannelsByNames(context, favouriteNameSet)
    val resolvedChannels = ArrayList<ConsolidatedChannel>()
    resolvedChannels.addAll(freshChannels)

    // Favourites not found among the raw channels are looked up in the canonical master table
    val freshNameSet = freshChannels.mapTo(mutableSetOf()) { it.name }
    // Only names absent from the raw results are queried, so the canonical table never supplies a
    // second copy of a name already found.
    val missingNames = favouriteNameSet - freshNameSet
    if (missingNames.isNotEmpty()) {
        val cachedChannels = AppDatabase.getInstance(context)
            .canonicalChannelMasterDao()
            .getAvailableByNames(missingNames.toList())
            .map { CanonicalChannelRepository.toConsolidatedChannel(it) }
        resolvedChannels.addAll(cachedChannels)
    }

    // Example: favourites A, B, C map to 0, 1, 2; if raw gives C and the canonical table gives A,
    // the sorted result is A, C.
    val favouriteOrderIndex = favouriteNames.withIndex().associate { it.value to it.index }
    val consolidatedChannels = resolvedChannels
        .distinctBy { it.name }
        .sortedBy { favouriteOrderIndex[it.name] }
    val preloadedEpg = fragment.buildPreloadedEpgFromIndex(consolidatedChannels)

    withContext(Dispatchers.Main) { fragment.applyFavouriteChannels(consolidatedChannels, preloadedEpg, context) }
}
