/*
 * Loads a stored series by series id and returns null when none exists or the current profile may
 * not see it. SeriesRepository.appContext must already be set.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo

internal suspend fun findSeriesBySeriesId(seriesId: Int): SeriesInfo? =
    AppDatabase
        .getInstance(SeriesRepository.appContext!!)
        .filteredSeriesDao()
        .getBySeriesId(seriesId)
        ?.toSeriesInfo()
        ?.takeIf { seriesInfo -> SeriesRepository.isAllowedForCurrentProfile(seriesInfo) }
