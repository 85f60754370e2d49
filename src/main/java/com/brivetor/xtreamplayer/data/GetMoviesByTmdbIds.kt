/*
 * Fetches the movies whose TMDB ids are given, from the filtered-movie Room table on the IO
 * dispatcher, and keeps those the current profile may see.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toVodStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MovieRepository.getMoviesByTmdbIds(context: Context, tmdbIds: List<Int>): List<com.brivetor.xtreamplayer.api.VodStream> = withContext(Dispatchers.IO) {
    val db = AppDatabase.getInstance(context)
    // Query the ids in chunks of 500
    val entities = tmdbIds.chunked(500).flatMap { chunk ->
        db.filteredMovieDao().getByTmdbIds(chunk)
    }
    // For example, 1,200 ids run as three queries of 500, 500 and 200 ids. Their rows are joined
    // in chunk order before the profile filter.
    MovieRepository.filterForCurrentProfile(entities.map { it.toVodStream() })
}
