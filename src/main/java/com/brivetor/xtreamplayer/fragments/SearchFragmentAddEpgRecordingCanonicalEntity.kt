/*
 * Looks up, on the IO dispatcher, the canonical channel entry whose provider EPG channel id
 * matches the program's channel id. addEpgRecording takes its stream ids from this entry, and null
 * means there was no match.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CanonicalChannelMasterEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun findCanonicalEntity(
    db: AppDatabase,
    item: SearchResult.TvGuideResult,
): CanonicalChannelMasterEntity? =
    withContext(Dispatchers.IO) {
        db.canonicalChannelMasterDao().getByProviderEpgChannelId(item.program.channelId)
    }
