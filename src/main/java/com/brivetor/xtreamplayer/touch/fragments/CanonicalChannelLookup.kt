/*
 * Looks up the canonical channel master record whose provider EPG channel id matches the
 * programme's channel id.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.database.AppDatabase

internal suspend fun TouchSearchFragment.findCanonicalChannel(
    db: AppDatabase,
    item: SearchResult.TvGuideResult
) =
    db.canonicalChannelMasterDao().getByProviderEpgChannelId(item.program.channelId)
