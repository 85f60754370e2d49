/*
 * Suspends while the movie version DAO inserts the given entities in one insertAll call.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.MovieVersionEntity

suspend fun populateMovieVersions(db: AppDatabase, entities: List<MovieVersionEntity>) {
    db.movieVersionDao().insertAll(entities)
}
