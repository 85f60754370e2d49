/*
 * Defines one provider_streams row: a stream's catalog fields from one provider plus enrichment
 * and probe columns that stay null until filled.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Entity

/**
 * The key includes providerId and contentType, so one streamId can appear once per provider and
 * once each as MOVIE and SERIES.
 */
@Entity(
    tableName = "provider_streams",
    primaryKeys = ["streamId", "providerId", "contentType"]
)
data class ProviderStreamEntity(
    val streamId: Int,
    val name: String?,
    val streamIcon: String?,
    val streamIconFilename: String?, // Just the filename from the source URL
    val containerExtension: String?, // File extension, e.g. "mkv"
    val categoryId: String?,
    val rating: String?,
    val added: String?,
    val directSource: String?,
    val contentType: ContentType,   // MOVIE or SERIES
    val providerId: Int,
    val providerName: String?,

    val tmdbId: Int? = null,
    val videoWidth: Int? = null,
    val videoHeight: Int? = null,
    val videoCodec: String? = null,
    val resolutionLabel: String? = null,
    val lastProbed: Long? = null,

    val lastUpdated: Long = System.currentTimeMillis()
) {
    enum class ContentType {
        MOVIE,
        SERIES
    }
}
