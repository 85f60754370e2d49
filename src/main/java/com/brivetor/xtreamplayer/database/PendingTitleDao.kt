package com.brivetor.xtreamplayer.database

/**
 * Access to titles waiting to be handled. Every method is a suspend function.
 */
interface PendingTitleDao {
    // --- Insert a batch of pending titles ---
    suspend fun insertAll(titles: List<PendingTitleEntity>)

    // --- Get all pending titles ---
    suspend fun getAll(): List<PendingTitleEntity>

    // --- Delete all pending ---
    suspend fun deleteAll()

    // --- Get count ---
    suspend fun getCount(): Int

    // --- Get count by content type ---
    suspend fun getCountByType(type: String): Int

    // --- Get pending stream IDs ---
    suspend fun getAllStreamIds(): List<Int>

    /**
     * List counterpart of getCountByType, filtered by the same content type string.
     */
    suspend fun getByContentType(type: String): List<PendingTitleEntity>
}
