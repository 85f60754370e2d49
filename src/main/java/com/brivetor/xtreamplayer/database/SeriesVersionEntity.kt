/*
 * Defines the Room table series_versions, keyed by seriesId and providerId together, and indexed
 * on baseTitle and tmdbId.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "series_versions",
    primaryKeys = ["seriesId", "providerId"],
    indices = [
        Index(value = ["baseTitle"]),
        Index(value = ["tmdbId"])
    ]
)
/**
 * An omitted providerId becomes 0.
 */
data class SeriesVersionEntity(
    val seriesId: Int,
    val providerId: Int = 0,
    val tmdbId: Int?,
    val countryCode: String?,
    val baseTitle: String,
    val originalName: String?,
    val lastUpdated: Long = System.currentTimeMillis()
)
