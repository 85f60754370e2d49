package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo

/**
 * Gets newly released series based on TMDB metadata
 * Keeps only series with a TMDB release date
 */
internal suspend fun getNewlyReleasedList(): List<SeriesInfo> {
    val context = SeriesRepository.appContext!!
    val dao = AppDatabase.getInstance(context).filteredSeriesDao()
    
    // Only the newest 20 rows are fetched, and both filters below narrow those, so the result can
    // be shorter or empty.
    val series = dao.getNewest(20).map { it.toSeriesInfo() }

    // Get series with TMDB data (likely to be properly identified)
    val seriesWithTmdb = series.filter { !it.tmdbReleaseDate.isNullOrBlank() }
    return seriesWithTmdb.filter { SeriesRepository.isAllowedForCurrentProfile(it) }
}
