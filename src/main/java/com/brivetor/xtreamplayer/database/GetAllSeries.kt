/*
 * Loads every stored filtered series, converts each to SeriesInfo and narrows the list when the
 * active profile is a kids profile.
 */
package com.brivetor.xtreamplayer.database

import android.content.Context
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.KidsContentFilter

suspend fun getAllSeries(context: Context): List<SeriesInfo> {
    val series = AppDatabase.getInstance(context).filteredSeriesDao().getAll().map { it.toSeriesInfo() }
    // A null active profile is treated like an adult profile, so the full converted list is
    // returned unchanged.
    val activeProfile = ProfileRepository.getActiveProfile()
    // Kids profiles only see series with an allowed certification and category
    if (activeProfile != null && activeProfile.isKids) {
        return series.filter { info ->
            KidsContentFilter.isAllowedForKids(info.certification) &&
                KidsContentFilter.isKidsCategoryAllowed(info.subGenre, info.tmdbGenres)
        }
    }
    return series
}
