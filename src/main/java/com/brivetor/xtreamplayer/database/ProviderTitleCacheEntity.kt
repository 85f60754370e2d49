package com.brivetor.xtreamplayer.database

import androidx.room.Entity

/**
 * Caches per-(provider, TMDB title) facts such as the sub-genre.
 */
@Entity(
    tableName = "provider_title_cache",
    primaryKeys = ["providerId", "tmdbId", "contentType"]
)
/**
 * contentType is a plain String here, not ProviderStreamEntity.ContentType, so callers must pass
 * consistent values themselves.
 */
data class ProviderTitleCacheEntity(
    val providerId: Int,
    val tmdbId: Int,
    val contentType: String,
    val subGenre: String?,
    val cachedAtMs: Long = System.currentTimeMillis()
)
