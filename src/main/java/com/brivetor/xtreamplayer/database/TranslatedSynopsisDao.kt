package com.brivetor.xtreamplayer.database

import androidx.room.Dao

/**
 * Synopses translated into the profile language, cached per title, content type and language.
 */
@Dao
interface TranslatedSynopsisDao {
    suspend fun insertAll(items: List<TranslatedSynopsisEntity>)
    suspend fun deleteForLanguage(languageCode: String)
    suspend fun deleteOlderThan(cutoff: Long)
    suspend fun deleteAll()
    suspend fun get(tmdbId: Int, contentType: String, languageCode: String): TranslatedSynopsisEntity?
    suspend fun getAllForLanguage(languageCode: String, contentType: String): List<TranslatedSynopsisEntity>
    suspend fun countForLanguage(languageCode: String): Int
}
