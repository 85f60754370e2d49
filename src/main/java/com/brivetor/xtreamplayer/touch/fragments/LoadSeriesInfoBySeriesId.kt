/*
 * Fetches a series by id from the filtered-series DAO and maps it to series info, giving null when
 * the DAO finds nothing.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo

internal suspend fun TouchShowsFragment.loadSeriesInfoBySeriesId(seriesId: Int) =
    AppDatabase.getInstance(requireContext()).filteredSeriesDao()
        .getBySeriesId(seriesId)
        ?.toSeriesInfo()
