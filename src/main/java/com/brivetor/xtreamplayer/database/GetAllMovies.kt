/*
 * Loads every stored filtered movie, converts each to a VodStream and narrows the list when the
 * active profile is a kids profile.
 */
package com.brivetor.xtreamplayer.database

import android.content.Context
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.KidsContentFilter

suspend fun getAllMovies(context: Context): List<VodStream> {
    val movies = AppDatabase.getInstance(context).filteredMovieDao().getAll().map { it.toVodStream() }
    // A null active profile is treated like an adult profile, so the full converted list is
    // returned unchanged.
    val activeProfile = ProfileRepository.getActiveProfile()
    // Kids profiles only see movies with an allowed certification and category
    if (activeProfile != null && activeProfile.isKids) {
        return movies.filter { stream ->
            KidsContentFilter.isAllowedForKids(stream.certification) &&
                KidsContentFilter.isKidsCategoryAllowed(stream.subGenre, stream.tmdbGenres)
        }
    }
    return movies
}
