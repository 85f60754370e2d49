/*
 * Activity extension that builds the series detail for tid by calling
 * buildSeriesDetailFromViewella with db.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.AppDatabase

internal suspend fun TouchShowDetailsActivity.loadViewellaDetail(tid: Int, db: AppDatabase) =
    buildSeriesDetailFromViewella(tid, db)
