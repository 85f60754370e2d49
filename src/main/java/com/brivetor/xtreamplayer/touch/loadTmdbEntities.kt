/*
 * Returns every stored TMDB episode row for series tid through a single DAO call.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity

internal suspend fun loadTmdbEntities(
    db: AppDatabase, tid: Int
): List<TmdbEpisodeEntity> {
    return db.tmdbEpisodeDao().getAllForSeries(tid)
}
