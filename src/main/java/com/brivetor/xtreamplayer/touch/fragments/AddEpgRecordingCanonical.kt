package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CanonicalChannelMasterEntity

/** Looks up the canonical channel by the programme's EPG channel id. */
internal suspend fun findCanonicalChannel(
    db: AppDatabase,
    item: SearchResult.TvGuideResult,
): CanonicalChannelMasterEntity? = db.canonicalChannelMasterDao()
    .getByProviderEpgChannelId(item.program.channelId)
