/*
 * Defines the Room row for one profile's saved position in a movie, indexed on profile plus tmdbId
 * and on profile plus streamId for the DAO lookups.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Entity representing movie watch progress for Xtream movies.
 */
@Entity(
    tableName = "movie_watch_progress",
    indices = [
        Index(value = ["profileId", "tmdbId"]),
        Index(value = ["profileId", "streamId"])
    ]
)
data class MovieWatchProgressEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val profileId: Int,
    val tmdbId: Int,
    val streamId: Int,

    val progressSeconds: Int,
    val durationSeconds: Int,
    val progressPercent: Float,

    val title: String?,
    val posterPath: String?,
    val backdropPath: String?,

    val lastWatched: Long = System.currentTimeMillis()
)
