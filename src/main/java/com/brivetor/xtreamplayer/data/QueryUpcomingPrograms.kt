/*
 * Asks the program DAO for at most limit programs between now and hoursAhead hours from now, using
 * epoch seconds.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.coroutineScope

internal suspend fun getUpcomingPrograms(
    hoursAhead: Int,
    context: Context,
    limit: Int
) = coroutineScope {
    val nowSecs = System.currentTimeMillis() / 1000
    // For example, hoursAhead 6 puts the cutoff 21600 seconds after now.
    val cutoffSecs = nowSecs + hoursAhead * 3600
    val dao = AppDatabase.getInstance(context).epgProgramDao()
    dao.getUpcoming(nowSecs, cutoffSecs, limit)
}
