package com.brivetor.xtreamplayer.database

/**
 * Rows of sync_size_log, looked up and deleted by content type.
 */
interface SyncSizeLogDao {
    suspend fun insert(entity: SyncSizeLogEntity)

    suspend fun getByType(contentType: String): SyncSizeLogEntity?

    suspend fun deleteByType(contentType: String)

    suspend fun deleteAll()
}
