/*
 * Stores one season's episode entities through the DAO batch insert, and is called from a
 * coroutine.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity

internal suspend fun persistSeasonEpisodes(db: AppDatabase, entities: List<TmdbEpisodeEntity>) {
    db.tmdbEpisodeDao().insertAll(entities)
}
