/*
 * Turns cached TMDB movie and series entries into items for the trending list. Each converter
 * first requires a positive TMDB id. It then looks that id up in the local filtered catalogue, so
 * an item can link to a matching library entry. When no row matches, or the query throws, it
 * builds a stream or series record from the cached TMDB fields instead. The item's display fields
 * come from the cached entry, not from the matched row.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.TrendingAdapter
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo
import com.brivetor.xtreamplayer.database.toVodStream

/**
 * Poster and backdrop paths are prefixed with TMDB image URLs at widths w500 and w1280. The year
 * is the first four characters of the release date, so "2021-07-30" gives "2021".
 */
internal suspend fun ViewellaApi.CachedMovie.toTrendingItem(db: AppDatabase, hideRatings: Boolean): TrendingAdapter.TrendingItem? {
    // A null, zero or negative id returns null before any database query runs.
    val tid = tmdbId?.takeIf { it > 0 } ?: return null
    // A failed lookup falls back to a stream built from the cached TMDB data
    val stream = runCatching { db.filteredMovieDao().getByTmdbId(tid)?.toVodStream() }.getOrNull() ?: VodStream(
        name = title ?: "Unknown",
        streamIcon = posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
        synopsis = overview,
        tmdbId = tid,
        tmdbTitle = title,
        tmdbReleaseDate = releaseDate,
        tmdbRating = voteAverage,
        tmdbPopularity = popularity,
        tmdbCast = castMembers?.take(3)?.joinToString(", ") { it.name },
        director = director,
        tmdbYear = releaseDate?.take(4),
        tmdbRuntime = runtime,
        tmdbGenres = genres?.map { it.name },
        tmdbBackdropPath = backdropPath,
        tmdbLogoPath = logoPath,
        trailerUrl = trailerUrl,
        certification = certification,
        subGenre = subGenre
    )
    // The id is the matched stream's streamId, or the TMDB id when streamId is null. Cast keeps at
    // most the first three names, joined by ", ". A missing popularity becomes 0.0.
    return TrendingAdapter.TrendingItem(
        id = stream.streamId ?: tid,
        title = title ?: "Unknown",
        year = releaseDate?.take(4),
        rating = voteAverage,
        certification = certification,
        synopsis = overview,
        backdropUrl = backdropPath?.let { "https://image.tmdb.org/t/p/w1280$it" },
        posterUrl = posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
        genres = genres?.joinToString(", ") { it.name },
        cast = castMembers?.take(3)?.joinToString(", ") { it.name },
        isMovie = true,
        popularity = popularity ?: 0.0,
        movieStream = stream
    )
}

internal suspend fun ViewellaApi.CachedSeries.toTrendingItem(db: AppDatabase, hideRatings: Boolean): TrendingAdapter.TrendingItem? {
    // Uses the same positive-id rule as the movie converter. Without a match, the fallback
    // SeriesInfo stores the raw backdrop path as a one-element list.
    val tid = tmdbId?.takeIf { it > 0 } ?: return null
    // A failed lookup falls back to series info built from the cached TMDB data
    val series = runCatching { db.filteredSeriesDao().getByTmdbId(tid)?.toSeriesInfo() }.getOrNull() ?: SeriesInfo(
        name = name ?: "Unknown",
        cover = posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
        plot = overview,
        cast = castMembers?.take(3)?.joinToString(", ") { it.name },
        genre = genres?.joinToString(", ") { it.name },
        releaseDate = firstAirDate,
        backdropPath = backdropPath?.let { listOf(it) },
        tmdbId = tid,
        tmdbTitle = name,
        tmdbReleaseDate = firstAirDate,
        tmdbYear = firstAirDate?.take(4),
        tmdbRating = voteAverage,
        tmdbPopularity = popularity,
        tmdbCast = castMembers?.take(3)?.joinToString(", ") { it.name },
        tmdbGenres = genres?.map { it.name },
        tmdbBackdropPath = backdropPath,
        tmdbLogoPath = logoPath,
        synopsis = overview,
        trailerUrl = trailerUrl,
        certification = certification,
        numberOfSeasons = numberOfSeasons,
        subGenre = subGenre
    )
    // Mirrors the movie item with isMovie false. The year comes from the first air date, and the
    // id prefers seriesId over the TMDB id.
    return TrendingAdapter.TrendingItem(
        id = series.seriesId ?: tid,
        title = name ?: "Unknown",
        year = firstAirDate?.take(4),
        rating = voteAverage,
        certification = certification,
        synopsis = overview,
        backdropUrl = backdropPath?.let { "https://image.tmdb.org/t/p/w1280$it" },
        posterUrl = posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
        genres = genres?.joinToString(", ") { it.name },
        cast = castMembers?.take(3)?.joinToString(", ") { it.name },
        isMovie = false,
        popularity = popularity ?: 0.0,
        seriesInfo = series
    )
}
