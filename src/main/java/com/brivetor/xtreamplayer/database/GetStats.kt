/*
 * Counts the rows in the filtered movie and series tables and returns them as SearchStats, movies
 * first.
 */
package com.brivetor.xtreamplayer.database

import android.content.Context

suspend fun getStats(context: Context): SearchStats {
    val db = AppDatabase.getInstance(context)
    val fMovies = db.filteredMovieDao().getCount()
    val fSeries = db.filteredSeriesDao().getCount()
    return SearchStats(fMovies, fSeries)
}
