/*
 * Sends each registered listener the repository's current movie list, then its current series
 * list.
 */
package com.brivetor.xtreamplayer.data

private fun notifyWatchProgressListeners() {
    WatchProgressRepository.listeners.forEach { listener ->
        listener.onMovieProgressUpdated(WatchProgressRepository.moviesInProgress)
        listener.onSeriesProgressUpdated(WatchProgressRepository.seriesInProgress)
    }
}
