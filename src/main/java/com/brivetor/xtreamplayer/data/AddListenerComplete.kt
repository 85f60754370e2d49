package com.brivetor.xtreamplayer.data

// Reports an empty result to a listener added through addListener.
suspend fun addLoadListenerAndCheckComplete(listener: MovieRepository.MovieLoadListener) {
    // The listener is called at once, and it only ever receives an empty list.
    listener.onLoadComplete(emptyList())
}
