/*
 * Builds the shows continue-watching row. Series in progress are mapped from
 * WatchProgressRepository and sorted newest first. Watchlisted series with an episode newer than
 * the last one seen are put ahead of them. That watchlist check reads the active profile's
 * watchlist and each series' latest stored episode from AppDatabase.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase

internal suspend fun TouchShowsFragment.loadContinueWatchingItems(): List<ContinueWatchingItem> {
    val inProgress = WatchProgressRepository.seriesInProgress.map { item ->
        ContinueWatchingItem(
            contentType = "series",
            tmdbId = item.tmdbId,
            streamId = item.streamId,
            seriesId = item.seriesId,
            title = item.title,
            posterPath = item.posterPath,
            backdropPath = item.backdropPath,
            progressPercent = item.progressPercent,
            progressSeconds = item.progressSeconds,
            durationSeconds = item.durationSeconds,
            seasonNumber = item.seasonNumber,
            episodeNumber = item.episodeNumber,
            lastWatched = item.lastWatched
        )
    }.sortedWith(LastWatchedDescendingComparator())

    // Both early returns keep the in-progress items, so the watchlist step can only add to the
    // result.
    val ctx = context ?: return inProgress
    val profile = ProfileRepository.getActiveProfile() ?: return inProgress
    val db = AppDatabase.getInstance(ctx)
    val watchlisted = db.watchlistDao().getWatchlistedSeries(profile.id)
    // Watchlisted series that gained episodes since they were last seen
    val newEpisodeResumes = mutableListOf<ContinueWatchingItem>()
    for (entry in watchlisted) {
        val effectiveSeriesId = entry.seriesId ?: continue
        val latestAvailable = db.seriesEpisodeDao().getLatestEpisode(effectiveSeriesId) ?: continue
        // A missing last-known position counts as 0, so any latest episode above season 0, episode
        // 0 counts as new.
        val lastKnownSeason = entry.lastKnownSeason ?: 0
        val lastKnownEpisode = entry.lastKnownEpisode ?: 0
        // Season is compared first: if the last one seen is S2E5, then S3E1 is new and S2E4 is
        // not.
        val hasNewEpisode = latestAvailable.seasonNumber > lastKnownSeason ||
            (latestAvailable.seasonNumber == lastKnownSeason && latestAvailable.episodeNumber > lastKnownEpisode)
        if (!hasNewEpisode) continue

        // Skip series already resuming, matched by series id or by a positive TMDB id, so no
        // series appears twice.
        val alreadyInProgress = inProgress.any { item ->
            item.seriesId == effectiveSeriesId ||
                (item.tmdbId == entry.tmdbId && entry.tmdbId > 0)
        }
        if (alreadyInProgress) continue

        newEpisodeResumes.add(
            ContinueWatchingItem(
                contentType = "series",
                tmdbId = entry.tmdbId,
                streamId = effectiveSeriesId,
                seriesId = effectiveSeriesId,
                title = entry.title,
                posterPath = entry.posterPath,
                backdropPath = entry.backdropPath,
                progressPercent = 0f,
                progressSeconds = 0,
                durationSeconds = 0,
                seasonNumber = latestAvailable.seasonNumber,
                episodeNumber = latestAvailable.episodeNumber,
                lastWatched = System.currentTimeMillis(),
                hasNewEpisode = true
            )
        )
    }

    // New-episode items always come first; their lastWatched is only the time of this load.
    return newEpisodeResumes + inProgress
}
