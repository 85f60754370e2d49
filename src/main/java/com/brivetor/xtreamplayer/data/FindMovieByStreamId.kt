/*
 * Looks up a stored movie by stream id and returns it only if the current profile allows it, else
 * null; MovieRepository.appContext must already be set.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toVodStream

suspend fun findMovieByStreamId(streamId: Int): VodStream? {
    val db = AppDatabase.getInstance(MovieRepository.appContext!!)
    val entity = db.filteredMovieDao().getByStreamId(streamId)
    return entity?.toVodStream()?.takeIf { MovieRepository.isAllowedForCurrentProfile(it) }
}
