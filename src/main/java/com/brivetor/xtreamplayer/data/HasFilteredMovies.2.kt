/*
 * Reports whether the filtered-movie table holds any populated rows.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.AppDatabase

suspend fun hasFilteredMovies(db: AppDatabase): Boolean {
    val dao = db.filteredMovieDao()
    return dao.getPopulatedCount() > 0
}
