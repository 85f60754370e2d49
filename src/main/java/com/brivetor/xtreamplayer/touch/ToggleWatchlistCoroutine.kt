/*
 * Flips a movie's watchlist membership for a profile based on the state the caller supplies. It
 * either removes the entry keyed by profile, tmdbId and "movie", or adds one built from the
 * activity's ids and intent extras.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.WatchlistRepository
import com.brivetor.xtreamplayer.database.WatchlistEntity

class ToggleWatchlistCoroutine(
    private val inWatchlist: Boolean,
    private val activity: TouchMovieDetailsActivity,
    private val profile: Profile
) {
    suspend fun toggleWatchlist() {
        // inWatchlist is fixed at construction, so it must match the stored state at the time
        // toggleWatchlist runs.
        if (inWatchlist) {
            WatchlistRepository.remove(activity, profile.id, activity.tmdbId, "movie")
        } else {
            // getStringExtra returns null for absent extras, so title, poster and backdrop stay
            // null when the launching intent did not set them.
            val entity = WatchlistEntity(
                profileId = profile.id,
                tmdbId = activity.tmdbId,
                contentType = "movie",
                streamId = activity.movieId,
                title = activity.intent.getStringExtra("movie_title"),
                posterPath = activity.intent.getStringExtra("movie_poster"),
                backdropPath = activity.intent.getStringExtra("movie_backdrop")
            )
            WatchlistRepository.add(activity, entity)
        }
    }
}
