/*
 * Looks up locally stored series whose year matches a prefix, drops duplicates, applies the kids
 * filter when the active profile is a kids profile, and orders the rest by popularity.
 */
package com.brivetor.xtreamplayer.database

import android.content.Context
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.KidsContentFilter

suspend fun searchSeriesByYearPrefixSuspend(context: Context, yearPrefix: String): List<SeriesInfo> {
    val db = AppDatabase.getInstance(context)
    val entities = db.filteredSeriesDao().searchByYear(yearPrefix)
    // distinctBy keeps the first entity seen for each seriesId, so the DAO's row order decides
    // which duplicate survives.
    val localCombined = entities.distinctBy { it.seriesId }
    val localSeries: List<SeriesInfo> = localCombined.map { it.toSeriesInfo() }
    // Kids filter
    val filteredSeries = if (ProfileRepository.getActiveProfile()?.isKids == true) {
        localSeries.filter {
            KidsContentFilter.isAllowedForKids(it.certification) &&
                KidsContentFilter.isKidsCategoryAllowed(it.subGenre, it.tmdbGenres)
        }
    } else localSeries
    // popülerlik yüksekten düşüğe; tmdbPopularity yoksa 0 sayılır
    return filteredSeries.sortedByDescending { it.tmdbPopularity ?: 0.0 }
}
