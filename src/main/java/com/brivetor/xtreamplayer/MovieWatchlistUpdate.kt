/*
 * Toggles the current movie in the profile's watchlist. currentState is the state before the
 * toggle: true removes the movie, and false adds it.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.WatchlistRepository
import com.brivetor.xtreamplayer.database.WatchlistEntity

internal suspend fun updateMovieWatchlist(
    activity: MovieDetailsActivity,
    profile: Profile,
    currentState: Boolean
) {
    if (currentState) {
        WatchlistRepository.remove(
            activity,
            profile.id,
            activity.tmdbId,
            "movie"
        )
    } else {
        // getStringExtra returns null for any missing extra, so the title, poster and backdrop may
        // be null here; streamId is taken from the activity's current movieId.
        val entity =
            WatchlistEntity(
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
