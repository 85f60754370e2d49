/*
 * Room access to per-profile channel watch history, keyed by profile and stream id. incrementWatch
 * only updates an existing row, so a first view needs getByChannel to return null and then insert.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChannelWatchHistoryDao {

    /**
     * Returns at most one row, or null when the profile has no history for that stream.
     */
    @Query("SELECT * FROM channel_watch_history WHERE profileId = :profileId AND streamId = :streamId LIMIT 1")
    suspend fun getByChannel(profileId: Int, streamId: Int): ChannelWatchHistoryEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: ChannelWatchHistoryEntity)

    /**
     * Adds one view and addSeconds to the running totals, e.g. count 3 and 600 seconds plus 120
     * become 4 and 720, and overwrites name and logo with the latest values.
     */
    @Query("""
        UPDATE channel_watch_history
        SET watchCount = watchCount + 1,
            channelName = :channelName,
            channelLogo = :channelLogo,
            totalSeconds = totalSeconds + :addSeconds,
            lastWatched = :lastWatched
        WHERE profileId = :profileId AND streamId = :streamId
    """)
    suspend fun incrementWatch(
        profileId:   Int,
        streamId:    Int,
        channelName: String,
        channelLogo: String?,
        addSeconds:  Int,
        lastWatched: Long = System.currentTimeMillis()
    )

    /**
     * Puts the most-watched first and breaks ties by the most recent view, returning five rows
     * unless limit says otherwise.
     */
    @Query("SELECT * FROM channel_watch_history WHERE profileId = :profileId ORDER BY watchCount DESC, lastWatched DESC LIMIT :limit")
    suspend fun getTopChannels(profileId: Int, limit: Int = 5): List<ChannelWatchHistoryEntity>

    @Query("DELETE FROM channel_watch_history WHERE profileId = :profileId")
    suspend fun deleteForProfile(profileId: Int)

    @Query("DELETE FROM channel_watch_history")
    suspend fun deleteAll()

    @Query("SELECT * FROM channel_watch_history WHERE profileId = :profileId")
    suspend fun getAllForProfile(profileId: Int): List<ChannelWatchHistoryEntity>
}
