/*
 * Reads the twenty newest filtered movies on the IO dispatcher and keeps those with a non-blank
 * TMDB release date that the current profile may see.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toVodStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MovieRepository.getNewlyReleased(): List<com.brivetor.xtreamplayer.api.VodStream> {
        return withContext(Dispatchers.IO) {
            // Both filters run after the limit of twenty, so fewer than twenty movies can come
            // back.
            AppDatabase.getInstance(appContext!!).filteredMovieDao().getNewest(20)
                .map { it.toVodStream() }
                .filter { it.tmdbReleaseDate?.isNotBlank() == true }
                .filter { isAllowedForCurrentProfile(it) }
        }
    }
