package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toVodStream

/** Resolves VodStream by TMDB ID from ContinueWatchingItem. */
internal suspend fun TouchMoviesFragment.vodStreamForTmdbId(item: ContinueWatchingItem) =
    AppDatabase.getInstance(requireContext()).filteredMovieDao()
        .getByTmdbId(item.tmdbId)?.toVodStream()
