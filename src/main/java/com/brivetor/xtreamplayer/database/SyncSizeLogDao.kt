/*
 * Reads, writes and clears sync_size_log rows, selected in queries by contentType, through suspend
 * calls; an insert that hits a conflicting row replaces it instead of failing.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Rows of sync_size_log, looked up and deleted by content type.
 */
@Dao
interface SyncSizeLogDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SyncSizeLogEntity)

    /**
     * LIMIT 1 yields at most one row, and the result is null when no row has that content type.
     */
    @Query("SELECT * FROM sync_size_log WHERE contentType = :contentType LIMIT 1")
    suspend fun getByType(contentType: String): SyncSizeLogEntity?

    @Query("DELETE FROM sync_size_log WHERE contentType = :contentType")
    suspend fun deleteByType(contentType: String)

    @Query("DELETE FROM sync_size_log")
    suspend fun deleteAll()
}
