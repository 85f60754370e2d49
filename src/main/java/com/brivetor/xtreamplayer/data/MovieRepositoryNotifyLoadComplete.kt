/*
 * Under the listeners lock, calls onLoadComplete with an empty list on each registered listener.
 */
package com.brivetor.xtreamplayer.data

internal fun notifyLoadComplete() {
    synchronized(MovieRepository.listeners) {
        MovieRepository.listeners.forEach { it.onLoadComplete(emptyList()) }
    }
}
