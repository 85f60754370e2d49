/*
 * Lists a channel's programs within a time window as a function object over SQLiteDatabase, so it
 * can be passed wherever a (SQLiteDatabase) -> List<EpgProgramEntity> is expected.
 */
package com.brivetor.xtreamplayer.data

import android.database.sqlite.SQLiteDatabase
import com.brivetor.xtreamplayer.database.EpgProgramEntity

/**
 * Reads the programs on [channelId] that overlap the range [startTime, endTime),
 * ordered by start time.
 */
internal class ProgramsForChannelQuery(
    private val channelId: String,
    private val startTime: Long,
    private val endTime: Long,
) : (SQLiteDatabase) -> List<EpgProgramEntity> {
    override fun invoke(db: SQLiteDatabase): List<EpgProgramEntity> {
        // A row is kept when it ends after startTime and starts before endTime. For example, a
        // 100–200 window keeps 50–150 and 190–300 but drops 200–260.
        return db.rawQuery(
            "SELECT channelId, title, '' AS description, startTimestamp, endTimestamp " +
            "FROM epg_programs WHERE LOWER(channelId)=LOWER(?) AND endTimestamp>? AND startTimestamp<? ORDER BY startTimestamp ASC",
            arrayOf(channelId, startTime.toString(), endTime.toString())
        ).use { c ->
            buildList {
                // Rows that entityFromRawCursor turns into null are left out. Descriptions are
                // always empty here.
                while (c.moveToNext()) EpgRepository.entityFromRawCursor(c)?.let { add(it) }
            }
        }
    }
}
