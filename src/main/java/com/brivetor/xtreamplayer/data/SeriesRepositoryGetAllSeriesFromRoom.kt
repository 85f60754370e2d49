package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo

/** Loads full filtered series list (in the profile's VOD languages, when it has any) from Room and applies parental filter. */
internal suspend fun getAllSeriesFromRoomList(context: Context): List<SeriesInfo> {
    val dao = AppDatabase.getInstance(context).filteredSeriesDao()
    val list = (SeriesRepository.resolveVodLanguageCodes()?.let { dao.getAllByLanguage(it) } ?: dao.getAll()).map { it.toSeriesInfo() }
    // The whole table is read before filtering, so blocked rows are still loaded.
    return SeriesRepository.filterForCurrentProfile(list)
}
