package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.WatchlistRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.WatchlistEntity

/**
 * Flips a series' watchlist membership for a profile. When inWatchlist is true, it removes the
 * "series" entry for tid. Otherwise it builds a WatchlistEntity from the activity's seriesId, the
 * name, cover and backdrop intent extras, and the latest watched episode, then adds it.
 */
internal suspend fun ShowDetailsActivity.toggleWatchlistSeries(inWatchlist: Boolean, profile: Profile, tid: Int, db: AppDatabase) {
    if (inWatchlist) {
        WatchlistRepository.remove(this@toggleWatchlistSeries, profile.id, tid, "series")
    } else {
        // When no episode has been recorded, this is null, and the entry's season and episode
        // fields stay null.
        val lastWatched = db.seriesEpisodeDao().getLatestEpisode(seriesId)
        val entry = WatchlistEntity(
            profile.id,
            tid,
            "series",
            seriesId,
            seriesId,
            intent.getStringExtra("series_name"),
            intent.getStringExtra("series_cover"),
            intent.getStringExtra("series_backdrop"),
            lastWatched?.seasonNumber,
            lastWatched?.episodeNumber
        )
        WatchlistRepository.add(this@toggleWatchlistSeries, entry)
    }
}
