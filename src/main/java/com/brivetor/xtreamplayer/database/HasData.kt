/*
 * True when either filtered table has a row; series are counted only if there are no movies.
 */
package com.brivetor.xtreamplayer.database

import android.content.Context

suspend fun hasData(context: Context): Boolean {
    val db = AppDatabase.getInstance(context)
    return db.filteredMovieDao().getCount() > 0 || db.filteredSeriesDao().getCount() > 0
}
