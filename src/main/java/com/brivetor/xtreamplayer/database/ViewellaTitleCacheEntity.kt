package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "viewella_title_cache"
)
/**
 * An id of 0 lets Room assign a new key on insert; lastSeenAt is set in epoch milliseconds when
 * the object is built, not when it is saved.
 */
data class ViewellaTitleCacheEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val contentType: String,
    val tmdbId: Int,
    val title: String,
    val posterPath: String?,
    val backdropPath: String?,
    val year: String?,
    val rating: Double?,
    val popularity: Double?,
    val certification: String?,
    val subGenre: String?,
    val synopsis: String? = null,
    val logoPath: String? = null,
    val trailerUrl: String? = null,
    val lastSeenAt: Long = System.currentTimeMillis(),
)
