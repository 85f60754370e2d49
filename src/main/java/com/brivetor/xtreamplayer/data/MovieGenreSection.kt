/*
 * Pairs a genre name with the movie entries listed under it.
 */
package com.brivetor.xtreamplayer.data

data class MovieGenreSection(
    val genreName: String,
    val movies: List<MovieEntry>
)
