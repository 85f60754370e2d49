package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Loads all TMDB episodes of a series from Room.
 */
internal suspend fun loadTmdbEpisodes(
    db: AppDatabase,
    tid: Int,
) = db.tmdbEpisodeDao().getAllForSeries(tid)
