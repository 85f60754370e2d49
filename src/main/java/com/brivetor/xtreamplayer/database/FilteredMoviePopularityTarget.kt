/*
 * Holds one movie's stream id paired with a non-null TMDB id.
 */
package com.brivetor.xtreamplayer.database

data class FilteredMoviePopularityTarget(
    val streamId: Int,
    val tmdbId: Int
)
