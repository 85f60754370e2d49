package com.brivetor.xtreamplayer.data

/**
 * Get movies for continue watching (in-progress movies), sorted by most recently watched.
 */
fun getContinueWatchingMovies(): List<WatchProgress> {
    // Movies that are completed, or judged ready to mark completed, are excluded.
    return ProfileRepository.watchProgressCache.values
        .filter { it.contentType == "movie" && !it.isCompleted && !it.shouldMarkAsCompleted() }
        .sortedByDescending { it.updatedAt }
}
