/*
 * Calls every registered listener with an empty list while holding the lock on the listeners.
 */
package com.brivetor.xtreamplayer.data

internal fun notifyLoadCompleteListeners() {
    synchronized(SeriesRepository.listeners) {
        SeriesRepository.listeners.forEach { listener ->
            listener.onSeriesLoadComplete(emptyList())
        }
    }
}
