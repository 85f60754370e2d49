/*
 * Room queries over the epg_programs table, keyed by channelId with programme times held as
 * startTimestamp and endTimestamp numbers. Reads return lists ordered by start time, single rows
 * that are null when nothing matches, or counts. Writes replace on conflict, and because of the
 * table's unique (channelId, startTimestamp) index a programme stored again for the same slot
 * overwrites the earlier row instead of being added twice.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface EpgProgramDao {

    /**
     * Returns an empty list, not null, when the channel has no programmes.
     */
    @Query("SELECT * FROM epg_programs WHERE channelId = :channelId ORDER BY startTimestamp ASC")
    suspend fun getByChannel(channelId: String): List<EpgProgramEntity>

    // Programs for a specific calendar date
    @Query("SELECT * FROM epg_programs WHERE channelId = :channelId AND startDate = :date ORDER BY startTimestamp ASC")
    suspend fun getByDate(channelId: String, date: String): List<EpgProgramEntity>

    // All programs across every channel for a specific calendar date
    @Query("SELECT * FROM epg_programs WHERE startDate = :date")
    suspend fun getAllByDate(date: String): List<EpgProgramEntity>

    // Current program at the given time
    @Query("SELECT * FROM epg_programs WHERE channelId = :channelId AND startTimestamp <= :time AND endTimestamp >= :time ORDER BY startTimestamp DESC LIMIT 1")
    suspend fun getCurrentProgram(channelId: String, time: Long): EpgProgramEntity?

    // Live description for a specific timestamp
    @Query("SELECT description FROM epg_programs WHERE channelId = :channelId AND startTimestamp <= :time AND endTimestamp >= :time ORDER BY startTimestamp DESC LIMIT 1")
    suspend fun getDescriptionAt(channelId: String, time: Long): String?

    @Query("SELECT EXISTS(SELECT 1 FROM epg_programs WHERE channelId = :channelId AND startTimestamp <= :now AND endTimestamp > :now)")
    fun observeUpcomingForChannel(channelId: String, now: Long): Flow<Boolean>

    /**
     * BETWEEN includes both ends, and only the start time is tested, so with startTime 1000 a
     * programme running 900–1100 is left out.
     */
    @Query("SELECT * FROM epg_programs WHERE startTimestamp BETWEEN :startTime AND :endTime ORDER BY startTimestamp ASC")
    suspend fun getAllInTimeRange(startTime: Long, endTime: Long): List<EpgProgramEntity>

    // Also includes programs that started before startTime but are still running at startTime.
    @Query("""
        SELECT * FROM epg_programs
        WHERE channelId IN (:channelIds)
        AND (startTimestamp BETWEEN :startTime AND :endTime
             OR (startTimestamp < :startTime AND endTimestamp > :startTime))
        ORDER BY startTimestamp ASC
    """)
    /**
     * Room expands channelIds into one bound parameter per id. With startTime 1000 and endTime
     * 2000, a 900–1100 programme comes in through the second branch, while a 900–1000 one does
     * not, because endTimestamp must be strictly greater than startTime.
     */
    suspend fun getInTimeRangeForChannels(
        channelIds: List<String>,
        startTime: Long,
        endTime: Long
    ): List<EpgProgramEntity>

    /**
     * Same start-only filter as getAllInTimeRange, limited to one channel.
     */
    @Query("SELECT * FROM epg_programs WHERE channelId = :channelId AND startTimestamp BETWEEN :startTime AND :endTime ORDER BY startTimestamp ASC")
    suspend fun getInTimeRange(channelId: String, startTime: Long, endTime: Long): List<EpgProgramEntity>

    /**
     * The comparison is strict, so a programme starting exactly at time is not returned; null when
     * nothing later is stored.
     */
    @Query("SELECT * FROM epg_programs WHERE channelId = :channelId AND startTimestamp > :time ORDER BY startTimestamp ASC LIMIT 1")
    suspend fun getNextProgram(channelId: String, time: Long): EpgProgramEntity?

    @Query("SELECT DISTINCT channelId FROM epg_programs")
    suspend fun getAllChannelIds(): List<String>

    /**
     * Returns 0 for an unknown channel.
     */
    @Query("SELECT COUNT(*) FROM epg_programs WHERE channelId = :channelId")
    suspend fun getCountByChannel(channelId: String): Int

    @Query("SELECT COUNT(*) FROM epg_programs")
    suspend fun getCount(): Int

    // Programs starting within the given time range
    @Query("SELECT * FROM epg_programs WHERE startTimestamp BETWEEN :startTime AND :endTime ORDER BY startTimestamp ASC LIMIT :limit")
    suspend fun getUpcoming(startTime: Long, endTime: Long, limit: Int = 100): List<EpgProgramEntity>

    // Matches programs by title
    @Query("SELECT * FROM epg_programs WHERE title LIKE '%' || :query || '%' ORDER BY startTimestamp ASC LIMIT :limit")
    suspend fun searchByTitle(query: String, limit: Int = 500): List<EpgProgramEntity>

    // Counts programs that end after the given time
    @Query("SELECT COUNT(*) FROM epg_programs WHERE endTimestamp > :time")
    suspend fun countFuturePrograms(time: Long): Int

    /**
     * A row with the same channelId and startTimestamp as a stored one conflicts on the unique
     * index, and the stored row is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(program: EpgProgramEntity)

    /**
     * Each list element follows the same replace rule as insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(programs: List<EpgProgramEntity>)

    @Query("DELETE FROM epg_programs WHERE channelId = :channelId")
    suspend fun deleteByChannel(channelId: String)

    /**
     * Only the start time is checked, so a programme that began before timestamp is deleted even
     * if it is still running.
     */
    @Query("DELETE FROM epg_programs WHERE startTimestamp < :timestamp")
    suspend fun deleteOldPrograms(timestamp: Long)

    @Query("DELETE FROM epg_programs")
    suspend fun deleteAll()
}
