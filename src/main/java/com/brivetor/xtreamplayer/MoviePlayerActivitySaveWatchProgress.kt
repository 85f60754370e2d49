/*
 * Saves playback progress through WatchProgressRepository, choosing the series or the movie path
 * by `contentType`. For series it also records the last episode seen on the active profile's
 * watchlist, and errors there are ignored. Any exception from the main save sets
 * `activity.progressSaved` to false and is logged, not rethrown, so callers never see a failure
 * from this function.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase

internal suspend fun saveWatchProgressInternal(
    activity: MoviePlayerActivity,
    contentType: String,
    tmdbId: Int,
    seriesId: Int,
    movieStreamId: Int,
    seasonNumber: Int,
    episodeNumber: Int,
    progressSeconds: Int,
    durationSeconds: Int,
    title: String,
    posterPath: String,
    backdropPath: String
) {
    try {
        // The match is exact and case-sensitive, so any other value, including "Series", is saved
        // as a movie.
        if (contentType == "series") {
            // A stream id that is not positive falls back to the series id, so movieStreamId 0
            // with seriesId 42 saves episodeId 42.
            val effectiveMovieStreamId = if (movieStreamId > 0) movieStreamId else seriesId
            WatchProgressRepository.saveSeriesProgress(
                context = activity,
                tmdbId = tmdbId,
                seriesId = seriesId,
                episodeId = effectiveMovieStreamId,
                season = seasonNumber,
                episode = episodeNumber,
                progressSeconds = progressSeconds,
                durationSeconds = durationSeconds,
                title = title,
                category = null,
                posterUrl = posterPath
            )
                // Failing to update the watchlist episode does not fail the progress save
                try { val pid = ProfileRepository.getActiveProfile()?.id; if (pid != null) AppDatabase.getInstance(activity).watchlistDao().updateLastKnownEpisode(pid, tmdbId, seasonNumber, episodeNumber) } catch (_: Exception) {}
            } else {
            WatchProgressRepository.saveMovieProgress(
                context = activity,
                tmdbId = tmdbId,
                streamId = movieStreamId,
                progressSeconds = progressSeconds,
                durationSeconds = durationSeconds,
                title = title,
                category = null,
                posterUrl = posterPath
            )
        }
        // This line is reached only when the repository save did not throw.
        Log.d("MoviePlayer", "Watch progress saved successfully")
    } catch (e: Exception) {
        activity.progressSaved = false
        Log.e("MoviePlayer", "Error saving watch progress: " + e.message)
    }
}
