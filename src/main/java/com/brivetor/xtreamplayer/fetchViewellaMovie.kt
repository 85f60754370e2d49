/*
 * Fetches this movie's details by tmdbId from the shared ViewellaApi instance.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.ViewellaApi

internal suspend fun MovieDetailsActivity.fetchViewellaMovie() = ViewellaApi.getInstance().getMovie(tmdbId)
