/*
 * Builds a SeriesInfo for a continue-watching item. It uses cached TMDB series data when the item
 * has a positive TMDB id and falls back to the item's own title, poster and backdrop. The series
 * id comes from a provider series stream linked to that TMDB id, or else from the id passed in.
 * The shown code always returns a non-null result.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

internal suspend fun TouchShowsFragment.loadSeriesInfo(item: ContinueWatchingItem, seriesId: Int): SeriesInfo? {
    val db = AppDatabase.getInstance(requireContext())

    // A tmdbId of 0 or below skips the fetch.
    val resolvedTmdb: ViewellaApi.CachedSeries? = item.tmdbId.takeIf { it > 0 }?.let { tmdbId ->
        ViewellaApi.getInstance().fetchSeries(tmdbId)
    }

    // Prefer the provider's own series stream id when one is linked to this TMDB id
    val matchedStream = item.tmdbId.takeIf { it > 0 }?.let { tmdbId ->
        db.providerStreamDao().getByTmdbId(tmdbId)
            .find { it.contentType == ProviderStreamEntity.ContentType.SERIES }
    }

    return SeriesInfo(
        seriesId = matchedStream?.streamId ?: seriesId,
        name = resolvedTmdb?.name ?: item.title,
        plot = resolvedTmdb?.overview,
        cast = resolvedTmdb?.castMembers?.take(3)?.joinToString(", ") { it.name },
        director = resolvedTmdb?.createdBy?.firstOrNull()?.name,
        genre = resolvedTmdb?.genres?.joinToString(", ") { it.name },
        releaseDate = resolvedTmdb?.firstAirDate,
        rating = resolvedTmdb?.voteAverage?.toString(),
        backdropPath = resolvedTmdb?.backdropPath?.let { listOf(it) } ?: item.backdropPath?.let { listOf(it) },
    ).apply {
        // Zero or negative ids are stored as null.
        this.tmdbId = item.tmdbId.takeIf { it > 0 }
        tmdbTitle = resolvedTmdb?.name ?: item.title
        // TMDB poster paths get the w500 image base prefixed, while the item's posterPath is used
        // unchanged.
        cover = resolvedTmdb?.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" } ?: item.posterPath
        episodeRunTime = null
        // Halves the 0–10 vote average to a five-point scale, so 7.8 becomes 3.9.
        rating5based = resolvedTmdb?.voteAverage?.let { it / 2 }
        // Takes the first four characters of the air date, the year in a YYYY-MM-DD string.
        tmdbYear = resolvedTmdb?.firstAirDate?.take(4)
        tmdbRating = resolvedTmdb?.voteAverage
        tmdbCast = resolvedTmdb?.castMembers?.take(3)?.joinToString(", ") { it.name }
        tmdbGenres = resolvedTmdb?.genres?.map { it.name }
        tmdbBackdropPath = resolvedTmdb?.backdropPath
        tmdbLogoPath = resolvedTmdb?.logoPath
        synopsis = resolvedTmdb?.overview
        trailerUrl = resolvedTmdb?.trailerUrl
        certification = resolvedTmdb?.certification
        numberOfSeasons = resolvedTmdb?.numberOfSeasons
    }
}
