/*
 * Resolves a continue-watching item's TMDB id to series info through the filtered-series DAO,
 * giving null when no row comes back.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo

/**
 * requireContext throws if the fragment is not attached, so call this only while it is attached.
 */
internal suspend fun TouchShowsFragment.loadSeriesInfoByTmdbId(item: ContinueWatchingItem) =
    AppDatabase.getInstance(requireContext()).filteredSeriesDao()
        .getByTmdbId(item.tmdbId)
        ?.toSeriesInfo()
