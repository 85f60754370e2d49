/*
 * Toggles a series' watchlist membership for a profile. When inWatchlist is true, it removes the
 * tid entry typed "series". Otherwise, it builds a WatchlistEntity from the activity's series id,
 * intent extras and latest stored episode, then adds it through WatchlistRepository.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.WatchlistRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.WatchlistEntity

internal suspend fun toggleSeriesWatchlist(
    inWatchlist: Boolean, activity: TouchShowDetailsActivity, profile: Profile, tid: Int, db: AppDatabase
) {
    // inWatchlist is the caller's view of the current state; it is not re-read here.
    if (inWatchlist) {
        WatchlistRepository.remove(activity, profile.id, tid, "series")
    } else {
        // The latest episode's season and episode numbers are saved with the entry; with no
        // episode both stay null, as do any missing intent extras.
        val latestEp = db.seriesEpisodeDao().getLatestEpisode(activity.seriesId)
        // Series id is stored both as the content id and as the nullable series reference
        WatchlistRepository.add(activity, WatchlistEntity(
            profile.id, tid, "series",
            activity.seriesId, activity.seriesId,
            activity.intent.getStringExtra("series_name"),
            activity.intent.getStringExtra("series_cover"),
            activity.intent.getStringExtra("series_backdrop"),
            latestEp?.seasonNumber, latestEp?.episodeNumber
        ))
    }
}
