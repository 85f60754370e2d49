/*
 * Series detail for a ShowDetailsActivity comes entirely from buildSeriesDetailFromViewella, and
 * its nullable result is passed back unchanged.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.database.AppDatabase

internal suspend fun ShowDetailsActivity.loadSeriesDetail(
    tid: Int,
    database: AppDatabase
): SeriesDetailResponse? {
    return buildSeriesDetailFromViewella(tid, database)
}
