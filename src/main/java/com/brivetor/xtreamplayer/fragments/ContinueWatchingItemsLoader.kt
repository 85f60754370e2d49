/*
 * Builds the Continue Watching list from series with saved progress and from watchlisted series
 * whose latest stored episode is newer than the one last recorded. Progress items are filtered for
 * kids profiles, and watchlist items that duplicate a progress item are dropped. New-episode items
 * go first, and one notification names them all.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.notifications.NotificationCenter

internal suspend fun ShowsFragment.loadContinueWatchingItems(): List<ContinueWatchingItem> {
    val seriesWatchProgressList = WatchProgressRepository.seriesInProgress
    val activeProfile = ProfileRepository.getActiveProfile()
    // With no active profile, isKids is false and no filtering happens.
    val isKids = activeProfile != null && activeProfile.isKids

    val progressItems = seriesWatchProgressList.mapNotNull { progress ->
        // A kids profile only keeps series that can be found by their TMDB id
        if (isKids) {
            val seriesInfo = SeriesRepository.findSeriesByTmdbId(progress.tmdbId)
            if (seriesInfo == null) return@mapNotNull null
        }

        ContinueWatchingItem(
            contentType = "series",
            tmdbId = progress.tmdbId,
            seriesId = progress.seriesId,
            streamId = progress.streamId,
            title = progress.title,
            posterPath = progress.posterPath,
            backdropPath = progress.backdropPath,
            progressPercent = progress.progressPercent,
            progressSeconds = progress.progressSeconds,
            durationSeconds = progress.durationSeconds,
            seasonNumber = progress.seasonNumber,
            episodeNumber = progress.episodeNumber,
            lastWatched = progress.lastWatched
        )
    }

    val watchlistItems = mutableListOf<ContinueWatchingItem>()
    // Without a context or active profile, only progress items are returned and no notification is
    // posted.
    val ctx = context ?: return progressItems
    val profile = ProfileRepository.getActiveProfile() ?: return progressItems
    val db = AppDatabase.getInstance(ctx)
    val watchlist = db.watchlistDao().getWatchlistedSeries(profile.id)

    for (entry in watchlist) {
        val seriesId = entry.seriesId ?: continue
        val latest = db.seriesEpisodeDao().getLatestEpisode(seriesId) ?: continue
        // A missing season or episode counts as 0, so a stored S1E1 or S0E3 counts as new.
        val knownSeason = entry.lastKnownSeason ?: 0
        // For example, with a known S2E5, a latest S2E6 or S3E1 is new, while S2E5 or S1E9 is
        // skipped.
        val knownEpisode = entry.lastKnownEpisode ?: 0
        // Only watchlisted series with an episode newer than the last known one
        if (latest.seasonNumber <= knownSeason && (latest.seasonNumber != knownSeason || latest.episodeNumber <= knownEpisode)) continue

        // A tmdbId match counts only when the entry's tmdbId is positive, so other entries match
        // only by seriesId.
        val alreadyInProgress = progressItems.any { item ->
            (item.seriesId == seriesId) ||
                    (item.tmdbId == entry.tmdbId && entry.tmdbId > 0)
        }
        if (alreadyInProgress) continue

        // The seriesId doubles as streamId, progress starts at zero, and the item points at the
        // latest stored episode.
        val item = ContinueWatchingItem(
            contentType = "series",
            tmdbId = entry.tmdbId,
            seriesId = seriesId,
            streamId = seriesId,
            title = entry.title,
            posterPath = entry.posterPath,
            backdropPath = entry.backdropPath,
            progressPercent = 0f,
            progressSeconds = 0,
            durationSeconds = 0,
            seasonNumber = latest.seasonNumber,
            episodeNumber = latest.episodeNumber,
            lastWatched = System.currentTimeMillis(),
            hasNewEpisode = true
        )
        watchlistItems.add(item)
    }

    // New episodes of watchlisted series are announced in the notification centre, whose entry opens Shows.
    if (watchlistItems.isNotEmpty()) NotificationCenter.post(NotificationCenter.Item(NotificationCenter.Type.NEW_EPISODE,
        "New episodes", watchlistItems.joinToString { it.title.orEmpty() }))
    // Watchlist items come first, so new episodes appear ahead of in-progress series.
    return watchlistItems + progressItems
}
