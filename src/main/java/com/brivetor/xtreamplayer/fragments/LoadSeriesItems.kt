/*
 * Builds the series continue-watching list from two sources. First, in-progress series entries
 * become items; on a kids profile, entries whose tmdbId has no match in the series repository are
 * dropped. Next, each watchlisted series whose newest stored episode is past the last-known one
 * becomes a zero-progress item flagged hasNewEpisode, unless that series is already in progress.
 * These new-episode items come before the progress items. With no context or no active profile,
 * only the progress items are returned.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase

private suspend fun ShowsFragment.loadSeriesItems(): List<ContinueWatchingItem> {
    val progressList = WatchProgressRepository.seriesInProgress
    val activeProfile = ProfileRepository.getActiveProfile()
    // A missing active profile counts as not kids, so no entries are filtered.
    val isKids = activeProfile?.isKids == true
    val progressItems = progressList.mapNotNull { entity ->
        // Kids profile: skip series progress entries not found in the series repository
        if (isKids && SeriesRepository.findSeriesByTmdbId(entity.tmdbId) == null) {
            null
        } else {
            ContinueWatchingItem(
                contentType = "series",
                tmdbId = entity.tmdbId,
                streamId = entity.streamId,
                seriesId = entity.seriesId,
                title = entity.title,
                posterPath = entity.posterPath,
                backdropPath = entity.backdropPath,
                progressPercent = entity.progressPercent,
                progressSeconds = entity.progressSeconds,
                durationSeconds = entity.durationSeconds,
                seasonNumber = entity.seasonNumber,
                episodeNumber = entity.episodeNumber,
                lastWatched = entity.lastWatched
            )
        }
    }.toMutableList()

    // A fragment without a context yields just the progress items.
    val ctx = context ?: return progressItems.toList()
    val profile = ProfileRepository.getActiveProfile() ?: return progressItems.toList()
    val db = AppDatabase.getInstance(ctx)
    val watchlisted = db.watchlistDao().getWatchlistedSeries(profile.id)
    val nextEpItems = mutableListOf<ContinueWatchingItem>()
    for (w in watchlisted) {
        val seriesId = w.seriesId ?: continue
        // Watchlist rows with no seriesId or no stored episode are skipped.
        val latest = db.seriesEpisodeDao().getLatestEpisode(seriesId) ?: continue
        // Only show if newer than last known
        val isNew = (latest.seasonNumber > (w.lastKnownSeason ?: 0)) ||
            (latest.seasonNumber == (w.lastKnownSeason ?: 0) && latest.episodeNumber > (w.lastKnownEpisode ?: 0))
        if (!isNew) continue
        // Skip if already in progress
        if (progressItems.any { it.seriesId == seriesId || (it.tmdbId == w.tmdbId && w.tmdbId > 0) }) continue
        nextEpItems.add(ContinueWatchingItem(
            contentType = "series",
            tmdbId = w.tmdbId,
            streamId = seriesId, // seriesId doubles as streamId
            seriesId = seriesId,
            title = w.title,
            posterPath = w.posterPath,
            backdropPath = w.backdropPath,
            progressPercent = 0f,
            progressSeconds = 0,
            durationSeconds = 0,
            seasonNumber = latest.seasonNumber,
            episodeNumber = latest.episodeNumber,
            lastWatched = System.currentTimeMillis(),
            hasNewEpisode = true
        ))
    }
    return nextEpItems + progressItems
}
