/*
 * Replaces a profile's stored watch progress with the server's copy. It refreshes the repository
 * cache, asks ProfileRepository to fetch the profile's progress, waits three seconds, then reads
 * the movie and series continue-watching lists and maps each item into a database entity. A
 * non-empty list causes that profile's rows of that type to be deleted and the new rows inserted.
 * An empty list leaves existing rows as they are. The cache is refreshed again on both success and
 * failure.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log

import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity
import com.brivetor.xtreamplayer.database.SeriesWatchProgressEntity

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal suspend fun syncWatchProgressFromServer(context: Context, profile: Profile) {
    // This first refresh fills the cache from stored rows before any network work, so it holds
    // data even if the sync later fails.
    WatchProgressRepository.refreshCache(context)
    try {
        // Request the profile's watch progress from the server
        ProfileRepository.fetchWatchProgress(context, profile.id)
        // Wait before reading the fetched progress
        delay(3000)

        // The reads take whatever the lists hold after the fixed wait.
        val movies = ProfileRepository.getContinueWatching("movie")
        val series = ProfileRepository.getContinueWatching("series")

        val db = AppDatabase.getInstance(context)

        if (movies.isNotEmpty()) {
            val entities = movies.map { wp ->
                MovieWatchProgressEntity(
                    profileId = profile.id,
                    tmdbId = wp.contentId,
                    streamId = wp.streamId,
                    progressSeconds = wp.progressSeconds,
                    durationSeconds = wp.durationSeconds,
                    progressPercent = wp.progressPercent,
                    title = wp.title,
                    posterPath = wp.posterPath,
                    backdropPath = wp.backdropPath,
                    lastWatched = WatchProgressRepository.parseTimestamp(wp.updatedAt)
                )
            }
            // Delete runs before insert, so this profile ends up with just the server's movie
            // rows.
            db.movieWatchProgressDao().deleteAllForProfile(profile.id)
            db.movieWatchProgressDao().insertAll(entities)
        }

        if (series.isNotEmpty()) {
            // The server's streamId fills both seriesId and streamId of each series entity.
            val entities = series.map { wp ->
                SeriesWatchProgressEntity(
                    profileId = profile.id,
                    tmdbId = wp.contentId,
                    seriesId = wp.streamId,
                    streamId = wp.streamId,
                    seasonNumber = wp.seasonNumber,
                    episodeNumber = wp.episodeNumber,
                    progressSeconds = wp.progressSeconds,
                    durationSeconds = wp.durationSeconds,
                    progressPercent = wp.progressPercent,
                    title = wp.title,
                    posterPath = wp.posterPath,
                    backdropPath = wp.backdropPath,
                    lastWatched = WatchProgressRepository.parseTimestamp(wp.updatedAt)
                )
            }
            db.seriesWatchProgressDao().deleteAllForProfile(profile.id)
            db.seriesWatchProgressDao().insertAll(entities)
        }

        WatchProgressRepository.refreshCache(context)

        Log.d("WatchProgressRepo", "Synced from server: ${movies.size} movies, ${series.size} series in progress")
    } catch (e: Exception) {
        // Cancellation is rethrown so that stopping the coroutine propagates instead of being
        // logged as a sync error.
        if (e is CancellationException) throw e
        CommonUtils.logError("Error syncing from server: ", e.message, "WatchProgressRepo")
        // Reloads the cache from whatever rows are stored when the sync stopped.
        WatchProgressRepository.refreshCache(context)
    }
}
