/*
 * Copies pending-title records into stored-title entities with enrichment status "P" and writes
 * them in batches inside one Room transaction, so a failure in any batch rolls back the whole
 * insert.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.PendingTitleEntity
import com.brivetor.xtreamplayer.database.StoredTitleEntity

/** Insert new titles into storedTitles with status "P", in chunks of 5000 within one transaction. */
suspend fun insertNewTitlesAsStored(
    newTitles: List<PendingTitleEntity>,
    context: Context
) {
    // Empty input returns before the database is opened or anything is logged.
    if (newTitles.isEmpty()) return
    val db = AppDatabase.getInstance(context)
    val storedDao = db.storedTitleDao()
    val entities = newTitles.map { p ->
        StoredTitleEntity(
            streamId = p.streamId,
            name = p.name,
            streamIcon = p.streamIcon,
            containerExtension = p.containerExtension,
            categoryId = p.categoryId,
            contentType = p.contentType,
            enrichmentStatus = "P"
        )
    }
    db.withTransaction {
        // Each batch holds at most 5000 entities, so 12000 entities are written as batches of
        // 5000, 5000 and 2000.
        entities.chunked(5000).forEach { chunk -> storedDao.insertAll(chunk) }
    }
    Log.e("ProviderSyncManager", "Inserted ${entities.size} new titles as stored (status=P)")
}
