package com.brivetor.xtreamplayer.database

/**
 * A TMDB genre, stored in the genre lists of filtered_series and filtered_movies as JSON.
 */
data class Genre(
    val id: Int,
    val name: String
)
