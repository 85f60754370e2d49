package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

/**
 * Always returns a SeriesInfo when reached; it builds one from the continue-watching item plus
 * whatever TMDB and provider data exist.
 */
internal suspend fun TouchShowsFragment.loadSeriesInfo(item: ContinueWatchingItem, seriesId: Int): SeriesInfo? {
    val db = AppDatabase.getInstance(requireContext())

    // A tmdbId of zero or below skips the TMDB lookup, leaving every TMDB-derived field null.
    val resolvedTmdb: ViewellaApi.CachedSeries? = item.tmdbId.takeIf { it > 0 }?.let { tmdbId ->
        ViewellaApi.getInstance().fetchSeries(tmdbId)
    }

    // Prefer the provider's own series stream id when one is linked to this TMDB id
    val matchedStream = item.tmdbId.takeIf { it > 0 }?.let { tmdbId ->
        db.providerStreamDao().getByTmdbId(tmdbId)
            .find { it.contentType == ProviderStreamEntity.ContentType.SERIES }
    }

    return SeriesInfo().apply {
        this.tmdbId = item.tmdbId.takeIf { it > 0 }
        // A linked provider series stream overrides the caller's seriesId.
        this.seriesId = matchedStream?.streamId ?: seriesId
        name = resolvedTmdb?.name ?: item.title
        title = resolvedTmdb?.name ?: item.title
        // TMDB poster paths are relative, so the w500 image base is prefixed; otherwise the item's
        // own poster is used.
        cover = resolvedTmdb?.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" } ?: item.posterPath
        plot = resolvedTmdb?.overview
        cast = resolvedTmdb?.castMembers?.take(3)?.joinToString(", ") { it.name }
        director = resolvedTmdb?.createdBy?.firstOrNull()?.name
        genre = resolvedTmdb?.genres?.joinToString(", ") { it.name }
        releasedate = resolvedTmdb?.firstAirDate
        episodeRunTime = null
        rating = resolvedTmdb?.voteAverage?.toString()
        // TMDB votes are out of 10, so 8.4 becomes 4.2.
        rating5Based = resolvedTmdb?.voteAverage?.let { it / 2 }
        backdrop = resolvedTmdb?.backdropPath?.let { listOf(it) } ?: item.backdropPath?.let { listOf(it) }
        categoryId = null
        categoryName = null
        streamId = null
        added = null
        // The first four characters of the air date, e.g. "2019-04-14" gives "2019".
        year = resolvedTmdb?.firstAirDate?.take(4)
        tmdbRating = resolvedTmdb?.voteAverage
        youtubeTrailer = null
        episodeCount = null
        tmdbCast = resolvedTmdb?.castMembers?.take(3)?.joinToString(", ") { it.name }
        tmdbGenres = resolvedTmdb?.genres?.map { it.name }
        tmdbBackdropPath = resolvedTmdb?.backdropPath
        tmdbLogoPath = resolvedTmdb?.logoPath
        tmdbOverview = resolvedTmdb?.overview
        tmdbTrailerUrl = resolvedTmdb?.trailerUrl
        tmdbYoutubeTrailer = null
        tmdbCertification = null
        tmdbCertificationLabel = resolvedTmdb?.certification
        tmdbSeasonCount = resolvedTmdb?.numberOfSeasons
        tmdbSeasons = null
    }
}
