/*
 * Defines a Room watchlist row whose composite key of profileId, tmdbId and contentType allows one
 * row per title per profile.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Entity

@Entity(
    tableName = "watchlist",
    primaryKeys = ["profileId", "tmdbId", "contentType"]
)
/**
 * addedAt is set when the object is built; seriesId, artwork and the last season and episode stay
 * null unless given.
 */
data class WatchlistEntity(
    val profileId: Int,
    val tmdbId: Int,
    val contentType: String,
    val streamId: Int,
    val seriesId: Int? = null,
    val title: String?,
    val posterPath: String? = null,
    val backdropPath: String? = null,
    val lastKnownSeason: Int? = null,
    val lastKnownEpisode: Int? = null,
    val addedAt: Long = System.currentTimeMillis(),
)
