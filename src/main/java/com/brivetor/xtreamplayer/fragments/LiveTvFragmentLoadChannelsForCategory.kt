package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.utils.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Load channels for category using TV24 API
 */
internal suspend fun LiveTvFragment.loadChannelsForCategory(categoryId: String, effectiveCountry: String, context: Context) {
    // A failed fetch is logged, reported and turned into an empty list, so this function still
    // reaches the Main-thread apply step instead of throwing.
    val channels = try {
        Log.d("LiveTvFragment_EPG", "Query channels for category '$categoryId' country '$effectiveCountry'")
        CanonicalChannelRepository.getCanonicalCatalogForCategory(context, effectiveCountry, categoryId)
    } catch (e: Exception) {
        Log.e("LiveTvFragment_EPG", "Failed loading TV24 channels for '$categoryId'/$effectiveCountry", e)
        ErrorReporter.report(
            context,
            ErrorReporter.Category.FETCH_FAILED,
            "Channel list fetch failed: ${e.message ?: ""}",
            "category=$categoryId country=$effectiveCountry"
        )
        emptyList()
    }

    Log.d("LiveTvFragment_EPG", "Got ${channels.size} channels for category '$categoryId' country '$effectiveCountry'")
    if (channels.isNotEmpty()) {
        Log.d("LiveTvFragment_EPG", "First few channels:")
        // Only the first ten channels are logged, which keeps the debug output bounded for large
        // categories.
        channels.take(10).forEachIndexed { i, ch ->
            val streamsDesc = ch.streams.joinToString { "${it.qualityIndicator}=${it.stream.streamId}" }
            Log.d(
                "LiveTvFragment_EPG",
                "  [$i] ${ch.name} epgCh=${ch.epgChannelId} provEpg=${ch.providerEpgChannelId} epgStream=${ch.epgStreamId} streams=[$streamsDesc]"
            )
        }
    }

    // Load EPG only for channels not already cached (incremental loading); cache is fresh for 30 minutes
    val cacheFresh = LiveTvFragment.epgIndex.isNotEmpty() && 
        System.currentTimeMillis() - LiveTvFragment.epgIndexLoadedAt < 1_800_000L

    val allEpgIds = buildEpgIdListForChannels(channels)
    // When the index is stale, every id is reloaded, not just the ones missing from it.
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
            // Map `+` lets newly loaded entries replace existing ones with the same id. A stale
            // index is replaced, so no older entry is restamped as fresh.
            LiveTvFragment.epgIndexLoadedAt = System.currentTimeMillis()
        }
    }

    // Switch to Main only for the adapter swap (fast UI work)
    val preloaded = buildPreloadedEpgFromIndex(channels)

    // The preloaded EPG is built after the merge, so it includes entries just loaded.
    withContext(Dispatchers.Main) {
        loadChannelsForCategoryCoroutine(channels, preloaded, categoryId, effectiveCountry, context)
    }
}
