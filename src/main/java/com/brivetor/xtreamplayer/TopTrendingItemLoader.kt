/*
 * Picks the single most popular title in the local database by reading the top filtered movie and
 * the top filtered series, then builds a display item from whichever wins. Both branches map
 * fields the same way: a four-character year from the date, comma-joined genres, the first four
 * cast names, and TMDB image URLs at w500 from the poster path and w1280 from the backdrop path.
 * Returns null when neither table yields a row.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Loads the #1 trending item (most popular movie or series) from the local database.
 */
internal suspend fun ProfileSelectionActivity.loadTopTrendingItem(): ProfileSelectionActivity.TrendingDisplayItem? {
    val database = AppDatabase.getInstance(this)
    val topMovie = database.filteredMovieDao().getMostPopular(1).firstOrNull()
    val topSeries = database.filteredSeriesDao().getMostPopular(1).firstOrNull()
    Log.d("ProfileSelection", "loadTrending: topMovie=${topMovie?.title} (pop=${topMovie?.popularity}), topSeries=${topSeries?.name} (pop=${topSeries?.popularity})")

    // Compare popularity to decide which is #1
    val moviePop = topMovie?.popularity ?: 0.0
    // A missing side counts as 0.0, so a lone series always outranks it in the comparison below.
    val seriesPop = topSeries?.popularity ?: 0.0

    return when {
        // Ties go to the movie: movie 8.2 against series 8.2 picks the movie.
        topMovie != null && moviePop >= seriesPop -> ProfileSelectionActivity.TrendingDisplayItem(
            tmdbId = topMovie.tmdbId,
            isSeries = false,
            title = topMovie.title ?: "",
            year = topMovie.releaseDate?.take(4),
            voteAverage = topMovie.voteAverage,
            certification = topMovie.certification,
            genres = topMovie.genres?.joinToString(", ") { it.name },
            overview = topMovie.overview,
            backdropUrl = topMovie.posterPath?.let { "https://image.tmdb.org/t/p/w500" + it },
            heroBackdropUrl = topMovie.backdropPath?.let { "https://image.tmdb.org/t/p/w1280" + it },
            logoPath = topMovie.logoPath,
            cast = topMovie.castMembers?.take(4)?.joinToString(", ") { it.name },
            subGenre = topMovie.subGenre
        )
        // Reached when there is no movie or the series is strictly more popular, e.g. movie 3.1
        // against series 7.4.
        topSeries != null -> ProfileSelectionActivity.TrendingDisplayItem(
            tmdbId = topSeries.tmdbId,
            isSeries = true,
            title = topSeries.name ?: "",
            year = topSeries.firstAirDate?.take(4),
            voteAverage = topSeries.voteAverage,
            certification = topSeries.certification,
            genres = topSeries.genres?.joinToString(", ") { it.name },
            overview = topSeries.overview,
            backdropUrl = topSeries.posterPath?.let { "https://image.tmdb.org/t/p/w500" + it },
            heroBackdropUrl = topSeries.backdropPath?.let { "https://image.tmdb.org/t/p/w1280" + it },
            logoPath = topSeries.logoPath,
            cast = topSeries.castMembers?.take(4)?.joinToString(", ") { it.name },
            subGenre = topSeries.subGenre
        )
        else -> null
    }
}
