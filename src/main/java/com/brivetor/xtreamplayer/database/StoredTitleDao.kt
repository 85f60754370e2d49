package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * DAO per a stored_titles.
 */
@Dao
interface StoredTitleDao {

    @Query("SELECT streamId FROM stored_titles WHERE enrichmentStatus = :status")
    suspend fun getStreamIdsByStatus(status: String): List<Int>

    /**
     * Same result as getStreamIdsByStatus("N"), with the status fixed in the query.
     */
    @Query("SELECT streamId FROM stored_titles WHERE enrichmentStatus = 'N'")
    suspend fun getNewStreamIdsFromPending(): List<Int>

    /** Streams en stored_titles amb status ≠ 'P' i no presents en streams_pending_enrich (eliminats del proveïdor). */
    @Query("SELECT streamId FROM stored_titles WHERE enrichmentStatus != 'P' AND streamId NOT IN (SELECT streamId FROM streams_pending_enrich)")
    suspend fun getStreamIdsNotInPending(): List<Int>

    /** Actualitza només el status d'enriquiment (sense tocar altres camps). */
    @Query("UPDATE stored_titles SET enrichmentStatus = :status, lastUpdated = :updatedAt WHERE streamId = :streamId AND providerId = :providerId")
    suspend fun updateStatus(streamId: Int, providerId: Int, status: String, updatedAt: Long = System.currentTimeMillis())

    /** Actualitza status i tmdbId alhora (per a resultats amb match). */
    @Query("UPDATE stored_titles SET enrichmentStatus = 'C', tmdbId = :tmdbId, lastUpdated = :updatedAt WHERE streamId = :streamId AND providerId = :providerId")
    suspend fun updateStatusEnriched(streamId: Int, providerId: Int, tmdbId: Int, updatedAt: Long = System.currentTimeMillis())

    @Query("SELECT COUNT(*) FROM stored_titles")
    suspend fun getCount(): Int

    /**
     * Matches the status string exactly. New rows keep the default 'P' until updateStatus or
     * updateStatusEnriched changes it.
     */
    @Query("SELECT COUNT(*) FROM stored_titles WHERE enrichmentStatus = :status")
    suspend fun getCountByStatus(status: String): Int

    @Query("SELECT streamId FROM stored_titles")
    suspend fun getAllStreamIds(): List<Int>

    /**
     * Unlike getStreamIdsNotInPending, this ignores enrichmentStatus, so 'P' rows are removed too.
     * If streams_pending_enrich is empty, every row is deleted.
     */
    @Query("DELETE FROM stored_titles WHERE streamId NOT IN (SELECT streamId FROM streams_pending_enrich)")
    suspend fun deleteRemovedFromProvider()

    /** Inserts/reemplaça en lot sense esborrar prèviament. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<StoredTitleEntity>)

    @Query("DELETE FROM stored_titles")
    suspend fun deleteAll()
}
