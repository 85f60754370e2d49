/*
 * Reads the cached episodes for one tid and season from tmdbEpisodeDao, suspending until the query
 * returns.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity

internal suspend fun loadRoomEpisodes(
    db: AppDatabase,
    tid: Int,
    seasonNum: Int
): List<TmdbEpisodeEntity> {
    return db.tmdbEpisodeDao().getEpisodes(tid, seasonNum)
}
