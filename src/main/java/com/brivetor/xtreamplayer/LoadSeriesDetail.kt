package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Delegates wholly to the Viewella-based builder; there is no title-based database fallback here.
 */
internal suspend fun ShowDetailsActivity.loadSeriesDetail(
    tid: Int,
    database: AppDatabase
): ShowDetailsActivity.SeriesDetailInfo? {
    return buildSeriesDetailFromViewella(tid, database)
}
