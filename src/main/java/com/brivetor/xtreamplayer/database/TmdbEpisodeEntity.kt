package com.brivetor.xtreamplayer.database

/**
 * Every episode detail may be null. cachedAt is the creation time in epoch milliseconds.
 */
data class TmdbEpisodeEntity(
    val id: Long = 0,
    val tmdbId: Int,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val name: String?,
    val overview: String?,
    val airDate: String?,
    val stillPath: String?,
    val runtime: Int?,
    val voteAverage: Double?,
    val cachedAt: Long = System.currentTimeMillis()
)
