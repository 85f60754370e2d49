/*
 * Mirrors movie loading in the notification center under one MOVIES_PROCESSING item. Each progress
 * update posts that item again with a count and percentage. Both an error and completion dismiss
 * the item, and genre-level results are ignored.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.notifications.NotificationCenter

class MovieNotifListener : MovieRepository.MovieLoadListener {
    override fun onError(error: String) {
        NotificationCenter.dismiss(NotificationCenter.Type.MOVIES_PROCESSING)
    }

    override fun onGenreLoaded(
        genre: String,
        movies: List<VodStream>,
    ) {
    }

    override fun onLoadComplete(genres: List<GenreSection>) {
        NotificationCenter.dismiss(NotificationCenter.Type.MOVIES_PROCESSING)
    }

    override fun onProgressUpdate(
        current: Int,
        total: Int,
    ) {
        // A zero or negative total would divide by zero, so such updates post nothing.
        if (total <= 0) return
        // Integer math truncates, so 37 of 150 gives 3700 / 150 = 24. The clamp keeps a current
        // above total from passing 100.
        val pct = (current * 100 / total).coerceIn(0, 100)
        NotificationCenter.post(
            NotificationCenter.Item(
                NotificationCenter.Type.MOVIES_PROCESSING,
                "Processing Movies",
                "$current / $total",
                pct,
            ),
        )
    }
}
