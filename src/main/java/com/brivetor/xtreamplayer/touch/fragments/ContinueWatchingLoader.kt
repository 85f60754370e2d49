/*
 * Builds the movie continue-watching row from the watch-progress repository, copying each
 * in-progress entity field for field into a ContinueWatchingItem tagged "movie". Items are ordered
 * newest lastWatched first, and an empty repository gives an empty list.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.data.WatchProgressRepository

internal fun loadMoviesInProgressItems(): List<ContinueWatchingItem> =
    WatchProgressRepository.moviesInProgress
        .map { entity ->
            ContinueWatchingItem(
                contentType = "movie",
                tmdbId = entity.tmdbId,
                streamId = entity.streamId,
                title = entity.title,
                posterPath = entity.posterPath,
                backdropPath = entity.backdropPath,
                progressPercent = entity.progressPercent,
                progressSeconds = entity.progressSeconds,
                durationSeconds = entity.durationSeconds,
                lastWatched = entity.lastWatched
            )

        }.sortedByDescending { it.lastWatched }
