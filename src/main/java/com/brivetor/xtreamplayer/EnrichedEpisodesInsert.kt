/*
 * Writes a list of episode entities in one DAO batch insert, and must be called from a coroutine.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity

/**
 * Sparar de berikade avsnitten till databasen.
 */
internal suspend fun insertEnrichedEpisodes(db: AppDatabase, entities: List<TmdbEpisodeEntity>) {
    db.tmdbEpisodeDao().insertAll(entities)
}
