package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Entitat Room per l'historial de visualització de sèries.
 */
@Entity(
    tableName = "series_watch_progress",
    indices = [
        Index(value = ["profileId", "seriesId"], unique = true),
        Index(value = ["lastWatched"])
    ]
)
/**
 * The unique (profileId, seriesId) index allows one row per series per profile, so streamId and
 * the episode fields hold a single episode at a time.
 */
data class SeriesWatchProgressEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val profileId: Int,
    val tmdbId: Int,
    val seriesId: Int,              // ID de la sèrie
    val streamId: Int,              // ID del capítol concret
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val progressSeconds: Int,
    val durationSeconds: Int,
    val progressPercent: Float,
    val title: String?,             // Títol del capítol
    val posterPath: String?,        // Portada del capítol
    val backdropPath: String?,      // Fons de pantalla del capítol
    val lastWatched: Long = System.currentTimeMillis()
)
