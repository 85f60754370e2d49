/*
 * Counts provider streams of the movie type and of the series type through the shared database
 * instance, then returns both together.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

/** Returns a Pair(movieCount, seriesCount). */
suspend fun getCounts(context: Context): Pair<Int, Int> {
    val streamDao = AppDatabase.getInstance(context).providerStreamDao()
    val movies  = streamDao.getCountByType(ProviderStreamEntity.ContentType.MOVIE)
    val series  = streamDao.getCountByType(ProviderStreamEntity.ContentType.SERIES)
    // Movies come first and series second in the pair.
    return Pair(movies, series)
}
