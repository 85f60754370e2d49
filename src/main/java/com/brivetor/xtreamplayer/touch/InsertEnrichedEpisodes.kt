/*
 * Stores a list of episode entities in a single insertAll call on the app database's TMDB-episode
 * DAO.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity

private suspend fun insertEnrichedEpisodes(
    db: AppDatabase,
    entities: List<TmdbEpisodeEntity>
) {
    db.tmdbEpisodeDao().insertAll(entities)
}
