package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.EpgProgramEntity
import com.brivetor.xtreamplayer.database.EpgSyncStateEntity

/**
 * Performs the database half of [EpgRepository.storeEpgForChannel]: prunes stale
 * programs, bulk-inserts the channel's programs, and updates the channel sync state.
 */
internal suspend fun storeEpgForChannelDb(
    database: AppDatabase,
    now: Long,
    entities: List<EpgProgramEntity>,
    dates: List<String>,
    channelId: String
) {
    // Delete programs older than the retention window
    val cutoff = now - (2 * 24L * 60 * 60)
    // This prunes old programs for every channel, not only channelId.
    database.epgProgramDao().deleteOldPrograms(cutoff)

    // Insert in one transaction
    database.epgProgramDao().insertAll(entities)

    // Update sync state for this channel
    if (dates.isNotEmpty()) {
        val existingState = database.epgSyncStateDao().getByChannel(channelId)
        // Merging with the stored state means the range only widens. dates is non-empty, so the !!
        // never throws. Dates are compared as strings.
        val earliestDate = listOfNotNull(existingState?.earliestDate, dates.first()).minOrNull()!!
        val latestDate = listOfNotNull(existingState?.latestDate, dates.last()).maxOrNull()!!

        database.epgSyncStateDao().insert(
            EpgSyncStateEntity(
                channelId = channelId,
                earliestDate = earliestDate,
                latestDate = latestDate
            )
        )
    }
}
