/*
 * Refreshes the fragment's shared in-memory carousel cache for one profile. It chooses two movie
 * and two series sub-genres, then fetches their carousels one after the other on the IO
 * dispatcher. The results are stored together with the profile id, and only when both fetches
 * succeed.
 */
package com.brivetor.xtreamplayer.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WhatToWatchFragment.loadCarouselCache(profileId: Int) {
    val movieSubGenres = getTopSubGenres("movie", 2)
    val seriesSubGenres = getTopSubGenres("series", 2)

    // An empty sub-genre list gives null without a network call, and that null blocks the cache
    // update below.
    val movieCarousels = if (movieSubGenres.isEmpty()) null
    else withContext(Dispatchers.IO) { fetchFreshMovies(movieSubGenres) }

    val seriesCarousels = if (seriesSubGenres.isEmpty()) null
    else withContext(Dispatchers.IO) { fetchFreshSeries(seriesSubGenres) }

    // The memory cache is only updated when both carousel fetches produced a result.
    if (movieCarousels == null || seriesCarousels == null) return

    // All three fields are written together, so the cached rows carry the profile they were loaded
    // for.
    WhatToWatchFragment.memCachedMovieCarousels = movieCarousels
    WhatToWatchFragment.memCachedSeriesCarousels = seriesCarousels
    WhatToWatchFragment.memCachedCarouselProfileId = profileId
}
