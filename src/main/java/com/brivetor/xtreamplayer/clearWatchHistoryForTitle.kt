/*
 * Removes the stored watch progress for this movie's movieId through WatchProgressRepository.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.WatchProgressRepository

private suspend fun MovieDetailsActivity.clearWatchHistoryForTitle() {
    WatchProgressRepository.clearMovieProgress(this, movieId)
}
