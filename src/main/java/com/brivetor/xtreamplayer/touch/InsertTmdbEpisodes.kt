/*
 * Stores the given episode entities with one insertAll call on tmdbEpisodeDao, suspending until it
 * finishes.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity

internal suspend fun insertTmdbEpisodes(
    db: AppDatabase,
    entities: List<TmdbEpisodeEntity>
) {
    db.tmdbEpisodeDao().insertAll(entities)
}
