/*
 * Declares suspend reads of ViewellaTitleCacheEntity rows by content type, for given TMDB ids or
 * the most recent up to a limit, plus a batch upsert and trimming to a row limit.
 */
package com.brivetor.xtreamplayer.database

interface ViewellaTitleCacheDao {
    suspend fun getByTmdbIds(contentType: String, tmdbIds: List<Int>): List<ViewellaTitleCacheEntity>

    suspend fun upsertAll(rows: List<ViewellaTitleCacheEntity>)

    suspend fun trimToMaxRows(maxRows: Int)

    suspend fun getRecentByType(contentType: String, limit: Int): List<ViewellaTitleCacheEntity>
}
