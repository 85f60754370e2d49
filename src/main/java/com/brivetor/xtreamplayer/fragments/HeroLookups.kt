/*
 * Resolves what to show for a title given its TMDB id. Hero details come from ViewellaApi. Series
 * and movie objects are read from the local database first, and when no row exists they are built
 * from the continue-watching item instead. The two database loaders follow the same two-step
 * pattern.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.toSeriesInfo
import com.brivetor.xtreamplayer.database.toVodStream

/**
 * Fetches logo path, overview and backdrop path for the hero from ViewellaApi.
 * Returns null when nothing is found or the lookup fails.
 */
internal suspend fun loadHeroDetails(isMovie: Boolean, tmdbId: Int): Triple<String?, String?, String?>? {
    // Any exception thrown by getInstance or the fetch becomes null, so callers treat a failure
    // the same as a missing title.
    return runCatching {
        val api = ViewellaApi.getInstance()
        if (isMovie) {
            api.getMovie(tmdbId)?.let { Triple(it.logoPath, it.overview, it.backdropPath) }
        } else {
            api.fetchSeries(tmdbId)?.let { Triple(it.logoPath, it.overview, it.backdropPath) }
        }
    }.getOrNull()
}

internal suspend fun loadSeriesInfo(db: com.brivetor.xtreamplayer.database.AppDatabase, tmdbId: Int, item: com.brivetor.xtreamplayer.adapters.ContinueWatchingItem): com.brivetor.xtreamplayer.api.SeriesInfo? {
    // A stored filtered-series row wins. Otherwise a minimal SeriesInfo is built from the item,
    // with the backdrop wrapped in a one-element list when present.
    db.filteredSeriesDao().getByTmdbId(tmdbId)?.toSeriesInfo()?.let { return it }
    return com.brivetor.xtreamplayer.api.SeriesInfo(
        name = item.title ?: "",
        seriesId = item.seriesId,
        backdropPath = item.backdropPath?.let { listOf(it) },
        tmdbId = tmdbId
    )
}

internal suspend fun loadVodStream(db: com.brivetor.xtreamplayer.database.AppDatabase, tmdbId: Int, item: com.brivetor.xtreamplayer.adapters.ContinueWatchingItem): com.brivetor.xtreamplayer.api.VodStream? {
    // Same fallback for movies, except the item's single backdrop path goes straight into
    // tmdbBackdropPath.
    db.filteredMovieDao().getByTmdbId(tmdbId)?.toVodStream()?.let { return it }
    return com.brivetor.xtreamplayer.api.VodStream(
        name = item.title ?: "",
        streamId = item.streamId,
        tmdbBackdropPath = item.backdropPath,
        tmdbId = tmdbId
    )
}
