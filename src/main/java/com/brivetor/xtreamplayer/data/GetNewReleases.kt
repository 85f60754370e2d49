/*
 * Reads the ten newest rows of the filtered-movie Room table on the IO dispatcher and returns
 * those the current profile may see.
 */
package com.brivetor.xtreamplayer.data

import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toVodStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MovieRepository.getNewReleases(): List<com.brivetor.xtreamplayer.api.VodStream> = withContext(Dispatchers.IO) {
    val db = AppDatabase.getInstance(appContext!!)
    // The limit of ten applies before the profile filter, so the result can hold fewer than ten
    // movies.
    val newestMoviesFromDb = db.filteredMovieDao().getNewest(10)
    
    // The logged count is taken before the profile filter.
    Log.d("MovieRepository", "New Releases from Room: ${newestMoviesFromDb.size}")
    
    newestMoviesFromDb.map { it.toVodStream() }.filter { isAllowedForCurrentProfile(it) }
}
