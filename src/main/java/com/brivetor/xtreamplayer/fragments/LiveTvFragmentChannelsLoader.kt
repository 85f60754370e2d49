/*
 * Loads the raw channels of a category and fetches EPG data for them, then hands both to
 * LiveTvFragmentChannelsLoaded on the main thread. The EPG index is shared and static. When it is
 * fresh, only ids missing from it are fetched; otherwise all ids are fetched and the index is
 * replaced.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context

import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.EpgRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LiveTvFragmentChannelsLoader(
    private val context: Context,
    private val categoryId: String,
    private val serverId: Int,
    private val fragment: LiveTvFragment,
    private val cacheKey: String
)
{

    suspend operator fun invoke(scope: CoroutineScope)
    {
        val channels = ChannelRepository.getRawChannelsForCategory(context, categoryId, serverId)

        // The cached EPG index is reused for 30 minutes
        val indexReady = LiveTvFragment.epgIndex.isNotEmpty()
                && System.currentTimeMillis() - LiveTvFragment.epgIndexLoadedAt < 1_800_000
        val allEpgIds = fragment.buildEpgIdListForChannels(channels)
        // For example, with a fresh index holding A and B and channels needing A and C, only C is
        // fetched.
        val epgIdsToFetch = if (indexReady) allEpgIds.filter { !LiveTvFragment.epgIndex.containsKey(it) } else allEpgIds

        if (epgIdsToFetch.isNotEmpty()) {
            val freshEpg = EpgRepository.loadEpgForChannels(context, epgIdsToFetch, serverId)
            if (freshEpg.isNotEmpty()) {
                // A stale index is replaced outright, while a fresh one is merged, with new
                // entries winning on equal keys; an empty result leaves both the index and its
                // timestamp unchanged.
                LiveTvFragment.epgIndex = if (!indexReady) freshEpg else LiveTvFragment.epgIndex + freshEpg
                LiveTvFragment.epgIndexLoadedAt = System.currentTimeMillis()
            }
        }

        // This is built after the merge, so it includes the entries just fetched.
        val preloadedEpg = fragment.buildPreloadedEpgFromIndex(channels)

        withContext(Dispatchers.Main) {
            LiveTvFragmentChannelsLoaded(fragment, channels, preloadedEpg, cacheKey, context).invoke(this)
        }
    }
}
