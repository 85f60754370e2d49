/*
 * Looks up one movie by its TMDB id in the filtered-movie Room table on the IO dispatcher, and
 * returns null when no row matches or the current profile may not see it.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toVodStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MovieRepository.findMovieByTmdbId(tmdbId: Int): com.brivetor.xtreamplayer.api.VodStream? = withContext(Dispatchers.IO) {
    // Throws if appContext has not been set before this call.
    val db = AppDatabase.getInstance(appContext!!)
    val entity = db.filteredMovieDao().getByTmdbId(tmdbId)
    val stream = entity?.toVodStream()
    if (stream != null && isAllowedForCurrentProfile(stream)) stream else null
}
