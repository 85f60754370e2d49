/*
 * Loads every row of the filtered-movie Room table on the IO dispatcher and converts each to a
 * VodStream, then drops any the current profile may not see.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toVodStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MovieRepository.getAllMoviesFromRoom(context: Context): List<com.brivetor.xtreamplayer.api.VodStream> {
    return withContext(Dispatchers.IO) {
        val dao = AppDatabase.getInstance(context).filteredMovieDao()
        val entities = dao.getAll()
        // An empty table gives an empty list.
        MovieRepository.filterForCurrentProfile(entities.map { it.toVodStream() })
    }
}
