/*
 * Room access to the translated synopsis cache. Rows are written in bulk, read back one at a time
 * or per language and content type, and counted per language. They are pruned by language, by age
 * or all at once.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Synopses translated into the profile language, cached per title, content type and language.
 */
@Dao
interface TranslatedSynopsisDao {
    /**
     * With REPLACE, a row that clashes with an existing key overwrites it, so caching a
     * translation again updates the row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<TranslatedSynopsisEntity>)
    @Query("DELETE FROM translated_synopses WHERE languageCode = :languageCode")
    suspend fun deleteForLanguage(languageCode: String)
    /**
     * The strict less-than keeps a row whose cachedAt equals the cutoff.
     */
    @Query("DELETE FROM translated_synopses WHERE cachedAt < :cutoff")
    suspend fun deleteOlderThan(cutoff: Long)
    @Query("DELETE FROM translated_synopses")
    suspend fun deleteAll()
    /**
     * LIMIT 1 gives one row, or null when no cached translation matches all three keys.
     */
    @Query("SELECT * FROM translated_synopses WHERE tmdbId = :tmdbId AND contentType = :contentType AND languageCode = :languageCode LIMIT 1")
    suspend fun get(tmdbId: Int, contentType: String, languageCode: String): TranslatedSynopsisEntity?
    @Query("SELECT * FROM translated_synopses WHERE languageCode = :languageCode AND contentType = :contentType")
    suspend fun getAllForLanguage(languageCode: String, contentType: String): List<TranslatedSynopsisEntity>
    @Query("SELECT COUNT(*) FROM translated_synopses WHERE languageCode = :languageCode")
    suspend fun countForLanguage(languageCode: String): Int
}
