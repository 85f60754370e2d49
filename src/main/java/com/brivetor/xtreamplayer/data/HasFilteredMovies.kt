package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Check if filtered movies are populated.
 */
suspend fun hasFilteredMovies(database: AppDatabase): Boolean {
    // Any count above zero gives true; an empty table gives false.
    return database.filteredMovieDao().getPopulatedCount() > 0
}
