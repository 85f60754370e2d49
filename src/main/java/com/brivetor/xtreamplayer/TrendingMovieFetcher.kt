package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.ViewellaApi

/** Fetch a movie's full metadata from the cloud API, or null if the request fails */
internal suspend fun ProfileSelectionActivity.fetchTrendingMovie(
    client: ViewellaApi,
    tmdbId: Int
): ViewellaApi.CachedMovie? {
    // Catches every Throwable, including cancellation, so any failure returns null.
    return try {
        client.getMovie(tmdbId)
    } catch (e: Throwable) {
        null
    }
}
