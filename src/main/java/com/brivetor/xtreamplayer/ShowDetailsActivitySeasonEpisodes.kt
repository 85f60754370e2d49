/*
 * Wraps the TMDB episode DAO to cache season episodes: one call stores a batch of entities, and
 * the other reads back the ones stored for a show id and season.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity

// ─── Season Episode Cache (Room) ───────────────────────────────────────────────

internal suspend fun ShowDetailsActivity.insertSeasonEpisodes(db: AppDatabase, entities: List<TmdbEpisodeEntity>) {
    db.tmdbEpisodeDao().insertAll(entities)
}

internal suspend fun ShowDetailsActivity.getSeasonEpisodesFromRoom(db: AppDatabase, tid: Int, season: Int): List<TmdbEpisodeEntity> =
    db.tmdbEpisodeDao().getEpisodes(tid, season)
