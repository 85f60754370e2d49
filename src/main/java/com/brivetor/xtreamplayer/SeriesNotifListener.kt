/*
 * Turns series load callbacks into one progress notification: each progress update posts it with a
 * count and a percentage, and completion or an error dismisses it. Per-genre results are ignored.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.adapters.SeriesSection
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.notifications.NotificationCenter

/** Binds shows load progress to [NotificationCenter] (SHOWS_PROCESSING). */
internal class SeriesNotifListener : SeriesRepository.SeriesLoadListener {
    override fun onSeriesGenreLoaded(genre: String, series: List<SeriesInfo>) {}

    override fun onSeriesProgressUpdate(loaded: Int, total: Int) {
        // A zero or negative total would divide by zero or give a meaningless percentage, so
        // nothing is posted.
        if (total <= 0) return
        // Integer percent, rounded down and clamped, so 3 of 8 gives 37.
        val pct = (loaded * 100 / total).coerceIn(0, 100)
        NotificationCenter.post(
            NotificationCenter.Item(
                NotificationCenter.Type.SHOWS_PROCESSING,
                "Processing Shows",
                "$loaded / $total",
                pct
            )
        )
    }

    override fun onSeriesLoadComplete(genres: List<SeriesSection>) {
        NotificationCenter.dismiss(NotificationCenter.Type.SHOWS_PROCESSING)
    }

    override fun onSeriesError(error: String) {
        NotificationCenter.dismiss(NotificationCenter.Type.SHOWS_PROCESSING)
    }
}
