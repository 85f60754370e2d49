/*
 * Declares storage for recordings, keyed to a profile id. Callers can list, observe, or list the
 * scheduled recordings of one profile, and read, update or delete a single recording by a Long id.
 */
package com.brivetor.xtreamplayer.database

import kotlinx.coroutines.flow.Flow

/**
 * Every method except observeAllForProfile is a suspend function; observeAllForProfile returns a Flow.
 */
interface RecordingDao {
    /**
     * insert returns a Long, the same id type that getById, updateStatus, updateFilePath and
     * deleteById take.
     */
    suspend fun insert(recordingEntity: RecordingEntity): Long

    suspend fun getAllForProfile(profileId: Int): List<RecordingEntity>

    fun observeAllForProfile(profileId: Int): Flow<List<RecordingEntity>>

    suspend fun getScheduledForProfile(profileId: Int): List<RecordingEntity>

    suspend fun getById(id: Long): RecordingEntity?

    suspend fun updateStatus(id: Long, status: String)

    suspend fun updateFilePath(id: Long, filePath: String)

    suspend fun deleteById(id: Long)

    suspend fun deleteAll()

    suspend fun exists(profileId: Int, channelName: String, programStartTimestamp: Long): Boolean
}
