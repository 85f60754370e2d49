package com.brivetor.xtreamplayer.data

import android.util.Log
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo

/**
 * Gets the 10 newest series from Room (for "New Releases" section),
 * limited to those allowed for the active profile
 */
internal suspend fun getNewReleasesList(): List<SeriesInfo> {
    val context = SeriesRepository.appContext!!
    val dao = AppDatabase.getInstance(context).filteredSeriesDao()
    
    val result = dao.getNewest(10)
    Log.d("SeriesRepository", "New Releases from Room: ${result.size}")
    // The profile filter runs after the limit of 10, so fewer than 10 may return, and the log
    // counts pre-filter rows.
    return result.map { it.toSeriesInfo() }.filter { SeriesRepository.isAllowedForCurrentProfile(it) }
}
