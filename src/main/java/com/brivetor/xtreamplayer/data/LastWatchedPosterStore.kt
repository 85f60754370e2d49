package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.FilteredMovieEntity
import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity

/**
 * Keeps the poster paths of the last watched movies, the next movies to watch and the recommended
 * movie, so they can be shown before the catalogue has loaded.
 */
object LastWatchedPosterStore {

    private const val PREFS = "last_watched_posters"

    fun refreshFromMovies(
        context: Context,
        lastWatchedMovies: List<MovieWatchProgressEntity>,
        watchingNextMovie: List<FilteredMovieEntity>,
        recommendedMovie: FilteredMovieEntity?
    ) {
        // Newline-separated, newest first; titles without a poster are left out.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("last_watched", lastWatchedMovies.mapNotNull { it.posterPath?.takeIf(String::isNotBlank) }.joinToString("\n"))
            .putString("watching_next", watchingNextMovie.mapNotNull { it.posterPath?.takeIf(String::isNotBlank) }.joinToString("\n"))
            .putString("recommended", recommendedMovie?.posterPath)
            .apply()
    }
}
