package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.ViewellaApi
import kotlin.coroutines.cancellation.CancellationException

/** Fetch a movie's full metadata from the cloud API, or null if the request fails */
internal suspend fun ProfileSelectionActivity.fetchTrendingMovie(
    client: ViewellaApi,
    tmdbId: Int
): ViewellaApi.CachedMovie? {
    // Cancellation is passed on; any other failure returns null.
    return try {
        client.getMovie(tmdbId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        null
    }
}
