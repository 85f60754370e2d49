package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo

/** Looks up a series in Room by TMDB id; null if missing or blocked for the active profile. */
internal suspend fun findSeriesByTmdbIdFromRoom(tmdbId: Int): SeriesInfo? {
    val dao = AppDatabase.getInstance(SeriesRepository.appContext!!).filteredSeriesDao()
    val one = dao.getByTmdbId(tmdbId)?.toSeriesInfo()
    // Missing and profile-blocked rows both give null, so callers cannot tell them apart.
    if (one != null && SeriesRepository.isAllowedForCurrentProfile(one)) return one
    return null
}
