/*
 * Declares reminder storage per profile: listing and observing a profile's reminders, lookup and
 * deletion by a Long id, and a duplicate check on channel name and program start.
 */
package com.brivetor.xtreamplayer.database

import kotlinx.coroutines.flow.Flow

/**
 * Reminder storage in suspend style, while observeAllForProfile returns a flow.
 */
interface ReminderDao {
    suspend fun deleteAll()

    suspend fun deleteById(id: Long)

    /**
     * The caller supplies the current time as nowTs, so its clock and unit have to match the
     * timestamps the reminders were stored with.
     */
    suspend fun deleteExpired(profileId: Int, nowTs: Long)

    suspend fun exists(profileId: Int, channelName: String, programStartTimestamp: Long): Boolean

    suspend fun getAllForProfile(profileId: Int): List<ReminderEntity>

    suspend fun getById(id: Long): ReminderEntity?

    suspend fun insert(reminderEntity: ReminderEntity): Long

    fun observeAllForProfile(profileId: Int): Flow<List<ReminderEntity>>
}
