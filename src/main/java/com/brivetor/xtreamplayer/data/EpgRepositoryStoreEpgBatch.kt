/*
 * Persists a multi-channel EPG download in a single Room transaction. Each channel's listings are
 * filtered to a window from two days before now to seven days after. The kept listings become
 * program entities, and their distinct start dates are collected. The transaction then prunes old
 * rows, inserts the entities in chunks and widens each channel's stored date range. Afterwards the
 * listing cache and knownEpgIds are reset.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import androidx.room.withTransaction
import android.util.Log
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.EpgProgramEntity
import com.brivetor.xtreamplayer.database.EpgSyncStateEntity
import java.util.Date

suspend fun EpgRepository.storeEpgBatchData(
    context: Context,
    programsByChannel: Map<String, List<EpgListing>>
): Int {
    val database = AppDatabase.getInstance(context)
    // Times are epoch seconds, like the listing fields; they are multiplied by 1000 only to build
    // the Date for startDate.
    val now = System.currentTimeMillis() / 1000

    // Seven days is 604800 seconds ahead and two days is 172800 seconds back. A program is kept if
    // it overlaps this range at all, so one that began three days ago and ends in an hour still
    // passes.
    val endTimestamp = now + (7 * 24L * 60 * 60)
    val startTimestamp = now - (2 * 24L * 60 * 60)

    val allEntities = mutableListOf<EpgProgramEntity>()
    // Each channel's sorted distinct start dates are gathered before the transaction, so the
    // database work only merges them.
    val syncStatesData = mutableListOf<Pair<String, List<String>>>()
    var totalStored = 0
    var channelCount = 0

    for ((channelId, programs) in programsByChannel) {
        val filteredPrograms =
            programs.mapNotNull { program ->
                val programStartTimestamp = program.startTimestamp
                val programEndTimestamp = program.stopTimestamp
                // A listing missing either timestamp is dropped, since both are needed for the
                // overlap test and the entity.
                if (programStartTimestamp != null &&
                    programEndTimestamp != null &&
                    programStartTimestamp < endTimestamp &&
                    programEndTimestamp > startTimestamp
                ) {
                    EpgProgramEntity(
                        channelId = channelId,
                        title = program.title ?: "Unknown",
                        description = program.description,
                        startTimestamp = programStartTimestamp,
                        endTimestamp = programEndTimestamp,
                        category = null,
                        iconUrl = null,
                        startDate = EpgRepository.dateFormat.format(Date(programStartTimestamp * 1000))
                    )
                } else {
                    null
                }
            }

        // A channel with nothing in the window adds no entities and no sync-state entry, and it is
        // not counted in channelCount.
        if (filteredPrograms.isNotEmpty()) {
            allEntities.addAll(filteredPrograms)

            val dates =
                filteredPrograms.mapNotNull { entity -> entity.startDate }.distinct().sorted()
            if (dates.isNotEmpty()) {
                syncStatesData.add(channelId to dates)
            }

            totalStored += filteredPrograms.size
            channelCount++
        }
    }

    database.withTransaction {
        // Delete old programs
        database.epgProgramDao().deleteOldPrograms(startTimestamp)

        // Inserts go in lists of at most 5000 entities, all inside the same transaction, so an
        // exception undoes the delete as well.
        allEntities.chunked(5000).forEach { chunk ->
            database.epgProgramDao().insertAll(chunk)
        }

        syncStatesData.forEach { (channelId, dates) ->
            val existingState = database.epgSyncStateDao().getByChannel(channelId)

            // The earlier of the stored and new first dates and the later of the stored and new
            // last dates are kept, compared as strings. dates is never empty here, so the !! never
            // sees null.
            val earliestDate =
                listOfNotNull(existingState?.earliestDate, dates.first()).minOrNull()!!
            val latestDate =
                listOfNotNull(existingState?.latestDate, dates.last()).maxOrNull()!!

            database.epgSyncStateDao().insert(
                EpgSyncStateEntity(
                    channelId = channelId,
                    earliestDate = earliestDate,
                    latestDate = latestDate
                )
            )
        }
    }

    Log.d("EpgRepository", "Stored $totalStored programs for $channelCount channels")

    // This is reached only if the transaction did not throw, and it clears every channel's entry,
    // not just the stored ones.
    epgListingsCache.clear()
    knownEpgIds = null
    Log.d("EpgRepository", "Cleared EPG listings cache after batch store")
    // The count is the number of entities passed to insertAll, not rows reported by the DAO.
    return totalStored
}
