/*
 * Runs the DAO name search on the IO dispatcher and returns its rows unchanged.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Searches the local channel table by name
suspend fun ChannelRepository.searchChannels(
    context: Context,
    query: String
): List<com.brivetor.xtreamplayer.database.ChannelEntity> = withContext(Dispatchers.IO) {
    val db = AppDatabase.getInstance(context)
    // The query goes in as given; matching rules come from searchByName.
    db.channelDao().searchByName(query)
}
