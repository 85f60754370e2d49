/*
 * Holds a translated title and overview per TMDB id, content type and language, with a cache time.
 */
package com.brivetor.xtreamplayer.database

data class TranslatedSynopsisEntity(
    val tmdbId: Int,
    val contentType: String,
    val languageCode: String,
    val title: String? = null,
    val overview: String? = null,
    val cachedAt: Long = System.currentTimeMillis()
)
