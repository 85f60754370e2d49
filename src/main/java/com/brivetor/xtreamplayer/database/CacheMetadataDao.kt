package com.brivetor.xtreamplayer.database

/**
 * Key-value metadata with a timestamp per key; lookups and deletes address one key at a time.
 */
interface CacheMetadataDao {
    suspend fun delete(key: String)

    suspend fun deleteAll()

    suspend fun get(key: String): String?

    suspend fun getTimestamp(key: String): Long

    suspend fun set(metadata: CacheMetadataEntity)
}
