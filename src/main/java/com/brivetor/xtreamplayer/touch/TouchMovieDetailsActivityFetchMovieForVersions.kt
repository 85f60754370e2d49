/*
 * Fetches the movie for this screen's tmdbId through the shared ViewellaApi instance.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.api.ViewellaApi

internal suspend fun TouchMovieDetailsActivity.fetchMovieForVersions() = ViewellaApi.getInstance().getMovie(tmdbId)
