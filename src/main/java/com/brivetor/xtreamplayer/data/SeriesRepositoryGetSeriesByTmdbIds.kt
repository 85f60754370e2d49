/*
 * Loads series for many TMDB ids in queries of at most 500 ids each, then converts the combined
 * rows and filters them for the profile in one pass.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.FilteredSeriesEntity
import com.brivetor.xtreamplayer.database.toSeriesInfo

/** Batch load by TMDB ids (chunked), then parental filter. */
internal suspend fun getSeriesByTmdbIdsList(context: Context, tmdbIds: List<Int>): List<SeriesInfo> {
    val db = AppDatabase.getInstance(context)
    val out = mutableListOf<FilteredSeriesEntity>()
    // For example, 1,200 ids run three queries of 500, 500 and 200 ids, and empty input runs none.
    for (chunk in tmdbIds.chunked(500)) {
        out.addAll(db.filteredSeriesDao().getByTmdbIds(chunk))
    }
    return SeriesRepository.filterForCurrentProfile(out.map { it.toSeriesInfo() })
}
