/*
 * Stores one channel's EPG listings, keeping those that overlap the window from two days ago to
 * seven days ahead. The kept listings become program entities with a formatted start date. These
 * entities and their sorted distinct dates go to storeEpgForChannelDb inside a Room transaction.
 * Empty input, or nothing left after filtering, returns early without touching the database or the
 * cache.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import androidx.room.withTransaction
import android.util.Log
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.EpgProgramEntity
import java.util.Date

/**
 * Stores the channel's programs that fall within the EPG window and updates
 * the channel's sync state.
 */
suspend fun EpgRepository.storeEpgForChannelData(
    programs: List<EpgListing>,
    channelId: String,
    context: Context
) {
    if (programs.isEmpty()) {
        Log.d("EpgRepository", "No programs to store for channel $channelId")
        return
    }

    val database = AppDatabase.getInstance(context)
    val now = System.currentTimeMillis() / 1000

    val endTimestamp = now + (7 * 24L * 60 * 60)

    val startTimestamp = now - (2 * 24L * 60 * 60)

    // This is the same overlap test as the batch path: a listing that starts before endTimestamp
    // and ends after startTimestamp is kept, and any null timestamp drops it.
    val filteredPrograms = programs.filter { program ->
        val programStartTimestamp = program.startTimestamp
        val programEndTimestamp = program.stopTimestamp
        programStartTimestamp != null &&
                programEndTimestamp != null &&
                programStartTimestamp < endTimestamp &&
                programEndTimestamp > startTimestamp
    }

    if (filteredPrograms.isEmpty()) {
        Log.d("EpgRepository", "No valid programs after filtering for $channelId")
        return
    }

    // The filter has already removed null timestamps, so every filtered listing maps to an entity
    // here; the check only yields non-null values for the constructor.
    val entities = filteredPrograms.mapNotNull { program ->
        val startTimestamp = program.startTimestamp
        val endTimestamp = program.stopTimestamp
        if (startTimestamp != null && endTimestamp != null) {
            EpgProgramEntity(
                channelId = channelId,
                title = program.title ?: "Unknown",
                description = program.description,
                startTimestamp = startTimestamp,
                endTimestamp = endTimestamp,
                category = null,
                iconUrl = null,
                startDate = EpgRepository.dateFormat.format(Date(startTimestamp * 1000))
            )
        } else {
            null
        }
    }

    val dates = entities.mapNotNull { entity -> entity.startDate }.distinct().sorted()

    database.withTransaction {
        // storeEpgForChannelDb computes its deletion cutoff from the same now, so the cutoff
        // equals startTimestamp here.
        storeEpgForChannelDb(
            database,
            now,
            entities,
            dates,
            channelId
        )
    }

    // This runs only after the transaction returns without throwing. Only this channel's cache
    // entry is removed, and knownEpgIds is left as it is, unlike the batch store.
    Log.d("EpgRepository", "Stored ${entities.size} programs for $channelId (${dates.firstOrNull()} to ${dates.lastOrNull()})")

    // Invalidate the cached listings for this channel
    epgListingsCache.remove(channelId)
}
